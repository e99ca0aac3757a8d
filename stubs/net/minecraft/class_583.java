// Stand-in for Minecraft's EntityModel (class_583), for the host runner only.
package net.minecraft;

/** An entity model over its root part. */
public class class_583<T> {
    private final class_630 root;

    public class_583(class_630 root) {
        this.root = root;
    }

    /** getRootPart(). */
    public class_630 method_63512() {
        return root;
    }

    /** render(matrices, vertices, light, overlay, color): the whole part tree. */
    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}

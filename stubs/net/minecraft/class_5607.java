// Stand-in for Minecraft's TexturedModelData (class_5607), for the host runner only.
package net.minecraft;

/** A model definition with its texture size. */
public class class_5607 {
    private final class_5609 data;
    private final int width, height;

    private class_5607(class_5609 data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /** of(data, textureWidth, textureHeight). */
    public static class_5607 method_32110(class_5609 data, int width, int height) {
        return new class_5607(data, width, height);
    }

    /** createModel(): a new part tree. */
    public class_630 method_32109() {
        return data.method_32111().method_32112(width, height);
    }
}

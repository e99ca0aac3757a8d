// Stand-in for Minecraft's ModelPart (class_630), for the host runner only.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix4f;

/** A model part: cuboids and named children, moved by its pivot and angles. */
public class class_630 {
    /** pivotX, pivotY, pivotZ (in 1/16 block). */
    public float field_3657, field_3656, field_3655;
    /** pitch, yaw, roll (radians). */
    public float field_3654, field_3675, field_3674;
    /** visible. */
    public boolean field_3665 = true;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    /** One box, from its min corner and size (in 1/16 block). */
    public static class class_628 {
        private final float minX, minY, minZ, maxX, maxY, maxZ;

        public class_628(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + sizeX;
            maxY = y + sizeY;
            maxZ = z + sizeZ;
        }

        /** Six faces of four vertices. */
        void emit(Matrix4f m, class_4588 vertices, int color) {
            float[][] faces = {
                {minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ},
                {minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, minX, maxY, minZ},
                {minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ},
                {maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, minX, minY, maxZ},
                {minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, minX, minY, minZ},
                {maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ}};
            for (float[] f : faces) {
                for (int i = 0; i < 12; i += 3) {
                    // Only position and colour are written; the game also gives each vertex
                    // texture coordinates, overlay, light and a normal.
                    vertices.method_22918(m, f[i] / 16.0F, f[i + 1] / 16.0F, f[i + 2] / 16.0F).method_39415(color);
                }
            }
        }
    }

    /** getChild: throws when there is no child of that name. */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** hasChild(name). */
    public boolean method_41919(String name) {
        return children.containsKey(name);
    }

    /** traverse(): this part, then all parts below it. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    /** rotate(matrices): moves to the pivot and turns by roll, yaw, pitch. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /** render(matrices, vertices, light, overlay, color): this part and its children, when visible. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665) {
            return;
        }
        matrices.method_22903();
        method_22703(matrices);
        // Light and overlay only pass down to the children; no vertex gets them, unlike in the
        // game's render.
        Matrix4f m = matrices.method_23760().method_23761();
        for (class_628 cuboid : cuboids) {
            cuboid.emit(m, vertices, color);
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }
}

// Stand-in for Minecraft's VertexRendering (class_9974), for the host runner only.
package net.minecraft;

import org.joml.Matrix4f;

public class class_9974 {
    /** drawOutline(matrices, vertices, shape, x, y, z, argb): two vertices per edge of each box of the shape. */
    public static void method_62296(class_4587 matrices, class_4588 vertices, class_265 shape, double x, double y,
                                    double z, int argb) {
        Matrix4f m = matrices.method_23760().method_23761();
        for (class_238 b : shape.method_1090()) {
            float[] xs = {(float) (b.field_1323 + x), (float) (b.field_1320 + x)};
            float[] ys = {(float) (b.field_1322 + y), (float) (b.field_1325 + y)};
            float[] zs = {(float) (b.field_1321 + z), (float) (b.field_1324 + z)};
            // Each box gives 12 edges, so 24 vertices, with no normals, unlike the game, which
            // also sets each line's normal.
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    line(vertices, m, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], argb);
                    line(vertices, m, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], argb);
                    line(vertices, m, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], argb);
                }
            }
        }
    }

    private static void line(class_4588 vertices, Matrix4f m, float x1, float y1, float z1, float x2, float y2,
                             float z2, int argb) {
        vertices.method_22918(m, x1, y1, z1).method_39415(argb);
        vertices.method_22918(m, x2, y2, z2).method_39415(argb);
    }
}

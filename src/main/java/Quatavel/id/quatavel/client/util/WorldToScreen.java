/*
 * Projects world points to GUI-scaled screen pixels. update must run each frame with the current
 * matrices and camera position before any project call. Before the first update the combined
 * matrix is JOML's identity. The matrix and camera position are static, so every caller shares the
 * last frame's state.
 */
package Quatavel.id.quatavel.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Projects world positions to scaled screen pixels with the matrices of the last rendered frame.
 * The view matrix holds only the camera rotation, so positions are taken relative to the camera.
 */
@Environment(EnvType.CLIENT)
public final class WorldToScreen {
    /**
     * Combined projection × view, overwritten in place by each update.
     */
    private static final Matrix4f VIEW_PROJECTION = new Matrix4f();
    private static double camX;
    private static double camY;
    private static double camZ;

    private WorldToScreen() {
    }

    public static void update(Matrix4f view, Matrix4f projection, double cameraX, double cameraY, double cameraZ) {
        // JOML stores projection * view in the destination, so a point is rotated by the view
        // before it is projected.
        projection.mul(view, VIEW_PROJECTION);
        camX = cameraX;
        camY = cameraY;
        camZ = cameraZ;
    }

    /** Returns {x, y} in scaled screen pixels, or null for a point behind the camera. */
    public static int[] project(double x, double y, double z) {
        // The camera is subtracted in double before the cast to float, so far-out world
        // coordinates keep their precision.
        Vector4f clip = new Vector4f((float) (x - camX), (float) (y - camY), (float) (z - camZ), 1.0F).mul(VIEW_PROJECTION);
        // A w at or below zero means the point is at or behind the eye plane. Dividing by it would
        // mirror the point onto the screen.
        if (clip.w <= 0.0F) {
            return null;
        }
        class_1041 window = class_310.method_1551().method_22683();
        float ndcX = clip.x / clip.w;
        float ndcY = clip.y / clip.w;
        // NDC -1..1 maps to 0..width, and y is flipped because NDC y points up. NDC (0, 0) on a
        // 400×300 scaled window gives (200, 150). Points off screen in front of the camera still
        // return coordinates outside that range.
        return new int[] {
                Math.round((ndcX + 1.0F) * 0.5F * window.method_4486()),
                Math.round((1.0F - ndcY) * 0.5F * window.method_4502())
        };
    }
}

// Stand-in for Minecraft's GameRenderer (class_757), for the host runner only.
package net.minecraft;

import org.joml.Matrix4f;

/** Holds the camera. */
public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }

    /** getBasicProjectionMatrix: a perspective of the window's ratio; the target of GameRendererMixin. */
    public Matrix4f method_22973(float fovDegrees) {
        class_1041 window = class_310.method_1551().method_22683();
        // The far plane is fixed at 1024, unlike the game, which derives it from the view
        // distance.
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees),
                (float) window.method_4489() / window.method_4506(), 0.05f, 1024f);
    }

    /** renderWorld(tickCounter); the target of GameRendererMixin's nausea redirects. The host draws no world here. */
    private void method_3188(class_9779 tickCounter) {
    }

    /** tiltViewWhenHurt(matrices, tickDelta); the target of GameRendererMixin. The stand-in player is never hurt. */
    private void method_3198(class_4587 matrices, float tickDelta) {
    }
}

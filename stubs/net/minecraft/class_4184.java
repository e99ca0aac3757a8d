// Stand-in for Minecraft's Camera (class_4184), for the host runner only.
package net.minecraft;

import org.joml.Quaternionf;

/** The camera: position, yaw and pitch in degrees, and the matching rotation. */
public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private final Quaternionf rotation = new Quaternionf();

    /** Host runner: places the camera. Yaw 0 looks toward +Z, positive pitch looks down. */
    public void set(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.yaw = yaw;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0F);
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    /** The stand-in world has no fluids, so the camera is always in air. */
    public class_5636 method_19334() {
        return class_5636.field_27888;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}

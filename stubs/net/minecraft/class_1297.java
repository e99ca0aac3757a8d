// Stand-in for Minecraft's Entity (class_1297), for the host runner only.
package net.minecraft;

import java.util.UUID;

/** An entity with a position, the previous tick's position, a rotation and an on-ground flag. */
public class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private class_1937 world;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean sprinting;
    public class_2561 customName;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_5982;
    public float field_6004;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** One game tick: the previous position and rotation catch up, age grows. */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5476() {
        return customName != null ? customName : class_2561.method_43470(type.name);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Eye height is fixed at 1.62 for every type in this stub; the game takes it from the entity
     * type's dimensions and pose.
     */
    public double method_23320() {
        return y + 1.62;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** The position between the previous tick's and this one's. */
    public class_243 method_30950(float delta) {
        return new class_243(field_6014 + (x - field_6014) * delta, field_6036 + (y - field_6036) * delta,
                field_5969 + (z - field_5969) * delta);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** A 0.6 x 1.8 box standing on the position. */
    public class_238 method_5829() {
        // The same 0.6 by 1.8 box for every type here; the game sizes the box from the entity
        // type's dimensions.
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * Takes any value here; the game discards a yaw that is not finite.
     */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }
}

// Stand-in for Minecraft's World (class_1937), for the host runner only.
package net.minecraft;

/** The stand-in world: solid blocks below y=64, air above; a dimension id and a time of day. */
public class class_1937 {
    public static final int GROUND_Y = 64;

    public class_5321<class_1937> dimension = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public long timeOfDay = 6000L;

    public class_2680 method_8320(class_2338 pos) {
        return pos.method_10264() < GROUND_Y ? class_2680.SOLID : class_2680.AIR;
    }

    public int method_31607() {
        return -64;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public long method_8532() {
        return timeOfDay;
    }
}

// Stand-in for Minecraft's BlockState (class_2680), for the host runner only.
package net.minecraft;

/** A block in the stand-in world: either air or a full solid cube. */
public class class_2680 {
    public static final class_2680 AIR = new class_2680(true);
    public static final class_2680 SOLID = new class_2680(false);

    private final boolean air;

    private class_2680(boolean air) {
        this.air = air;
    }

    public boolean method_26215() {
        return air;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return air ? class_259.method_1073() : class_259.method_1077();
    }

    public class_265 method_26218(class_1937 world, class_2338 pos) {
        return method_26220(world, pos);
    }
}

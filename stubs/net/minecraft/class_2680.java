// Stand-in for Minecraft's BlockState (class_2680), for the host runner only.
package net.minecraft;

/** A block in the stand-in world: air or a full solid cube, or a named block's default state. */
public class class_2680 {
    public static final class_2680 AIR = new class_2680(true, null);
    public static final class_2680 SOLID = new class_2680(false, null);

    private final boolean air;
    private final class_2248 block;

    private class_2680(boolean air, class_2248 block) {
        this.air = air;
        this.block = block;
    }

    class_2680(class_2248 block) {
        this(false, block);
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public boolean method_26215() {
        return air;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        // Every non-air state is a full cube, grass too; the game's grass has no collision shape.
        return air ? class_259.method_1073() : class_259.method_1077();
    }

    public class_265 method_26218(class_1937 world, class_2338 pos) {
        return method_26220(world, pos);
    }
}

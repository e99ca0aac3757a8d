// Stand-in for Minecraft's MathHelper (class_3532), for the host runner only.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15374(float rad) {
        // Exact Math.sin here, unlike the game, which reads a lookup table, so results can differ
        // slightly.
        return (float) Math.sin(rad);
    }

    public static float method_15362(float rad) {
        return (float) Math.cos(rad);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}

// Stand-in for Minecraft's Fog (class_9958), for the host runner only.
package net.minecraft;

/** Fog distances and colour. */
public record class_9958(float start, float end, float red, float green, float blue, float alpha) {
    /** DEFAULT: no fog. */
    public static final class_9958 field_53065 = new class_9958(Float.MAX_VALUE, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
}

// Stand-in for Minecraft's shader Uniform (class_278), for the host runner only.
package net.minecraft;

/** A uniform that takes values and keeps none (the default for an unknown name). */
public class class_278 {
    public void method_1251(float value) {
    }

    public void method_1255(float x, float y) {
    }
}

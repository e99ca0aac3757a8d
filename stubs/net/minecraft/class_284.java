// Stand-in for Minecraft's GlUniform (class_284), for the host runner only.
package net.minecraft;

/** A uniform the program declares; keeps the values last set. */
public class class_284 extends class_278 {
    public float[] values = new float[0];

    @Override
    public void method_1251(float value) {
        values = new float[]{value};
    }

    @Override
    public void method_1255(float x, float y) {
        values = new float[]{x, y};
    }
}

// Stand-in for Minecraft's ModelTransform (class_5603), for the host runner only.
package net.minecraft;

/** A part's pivot. */
public class class_5603 {
    final float pivotX, pivotY, pivotZ;

    private class_5603(float pivotX, float pivotY, float pivotZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    /** pivot(x, y, z). */
    public static class_5603 method_32090(float x, float y, float z) {
        return new class_5603(x, y, z);
    }
}

// Stand-in for Minecraft's AbstractTexture (class_1044), for the host runner only.
package net.minecraft;

/** A texture; the stand-in samples nothing, so its filter is not kept. */
public class class_1044 {
    /** setFilter(bilinear, mipmap) with a TriState. */
    public void method_65923(class_9851 bilinear, boolean mipmap) {
    }
}

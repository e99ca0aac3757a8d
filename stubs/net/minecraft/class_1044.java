// Stand-in for Minecraft's AbstractTexture (class_1044), for the host runner only.
package net.minecraft;

/** A texture's sampling state. */
public class class_1044 {
    public boolean bilinear, mipmap;

    /** setFilter(bilinear, mipmap). */
    public void method_4527(boolean bilinear, boolean mipmap) {
        this.bilinear = bilinear;
        this.mipmap = mipmap;
    }

    /** setFilter(bilinear, mipmap) with a TriState. */
    public void method_65923(class_9851 bilinear, boolean mipmap) {
        method_4527(bilinear == class_9851.field_52394, mipmap);
    }
}

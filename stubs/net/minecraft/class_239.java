// Stand-in for Minecraft's HitResult (class_239), for the host runner only.
package net.minecraft;

/** What the crosshair points at. */
public abstract class class_239 {
    public abstract class_240 method_17783();

    /** MISS, BLOCK, ENTITY. */
    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }
}

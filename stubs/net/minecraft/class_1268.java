// Stand-in for Minecraft's Hand (class_1268), for the host runner only.
package net.minecraft;

/** MAIN_HAND, OFF_HAND. */
public enum class_1268 {
    field_5808,
    field_5810
}

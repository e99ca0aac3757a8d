// Stand-in for Minecraft's TriState (class_9851), for the host runner only.
package net.minecraft;

public enum class_9851 {
    /** TRUE. */
    field_52394
}

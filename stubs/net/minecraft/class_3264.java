// Stand-in for Minecraft's ResourceType (class_3264), for the host runner only.
package net.minecraft;

/**
 * Only client resources exist here; the game's enum also has server data.
 */
public enum class_3264 {
    /** Client resources (assets/). */
    field_14188
}

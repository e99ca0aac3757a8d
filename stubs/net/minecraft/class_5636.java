// Stand-in for Minecraft's CameraSubmersionType (class_5636), for the host runner only.
package net.minecraft;

/** What the camera is in. */
public enum class_5636 {
    /** LAVA. */
    field_27885,
    /** WATER. */
    field_27886,
    /** POWDER_SNOW. */
    field_27887,
    /** NONE. */
    field_27888
}

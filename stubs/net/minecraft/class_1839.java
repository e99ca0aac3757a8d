// Stand-in for Minecraft's UseAction (class_1839), for the host runner only.
package net.minecraft;

/** NONE, EAT, DRINK, BOW, SPEAR. */
public enum class_1839 {
    /**
     * Only five of the game's use actions exist here.
     */
    field_8952,
    field_8950,
    field_8946,
    field_8953,
    field_8951
}

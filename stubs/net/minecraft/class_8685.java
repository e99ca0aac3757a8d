// Stand-in for Minecraft's SkinTextures (class_8685), for the host runner only.
package net.minecraft;

/** Skin, cape and elytra textures (null when none), the arm model and whether they are signed. */
public record class_8685(class_2960 comp_1626, String comp_1911, class_2960 comp_1627, class_2960 comp_1628,
                         class_7920 comp_1629, boolean comp_1630) {
    public static final class_8685 DEFAULT = new class_8685(
            class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"), null, null, null,
            class_7920.field_41123, true);

    /** The arm model: SLIM or WIDE. */
    public enum class_7920 {
        field_41122,
        field_41123
    }
}

// Stand-in for Minecraft's ShaderProgramKeys (class_10142), for the host runner only.
package net.minecraft;

public class class_10142 {
    /** POSITION_COLOR. */
    public static final class_10156 field_53876 = new class_10156(
            class_2960.method_60655("minecraft", "core/position_color"), class_290.field_1576, class_10149.field_53930);
    /** POSITION_TEX_COLOR. */
    public static final class_10156 field_53880 = new class_10156(
            class_2960.method_60655("minecraft", "core/position_tex_color"), class_290.field_1575, class_10149.field_53930);
}

package Quatavel.id.quatavel.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Draw modes shared by the outline modules: plain lines, a solid fill, or an animated shader fill. */
@Environment(EnvType.CLIENT)
public final class HandShaderModes {
    /** Mode names in ClickGUI order; "Shader" is the only shader fill, index 0. */
    public static final String[] OUTLINE_MODE_NAMES = {"Line", "Fill", "Shader"};

    private HandShaderModes() {
    }

    public static boolean isLineMode(String mode) {
        return "Line".equals(mode);
    }

    public static boolean isSolidFillMode(String mode) {
        return "Fill".equals(mode);
    }

    public static boolean isShaderFillMode(String mode) {
        return shaderModeIndex(mode) >= 0;
    }

    /** Index of the shader fill, or -1 for the other modes. */
    public static int shaderModeIndex(String mode) {
        return "Shader".equals(mode) ? 0 : -1;
    }
}

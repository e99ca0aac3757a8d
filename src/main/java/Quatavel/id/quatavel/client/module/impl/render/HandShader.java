/*
 * Holds a single colour and returns it through unifyArgb as the tint. The module has no hooks and
 * reads nothing else.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Tints the first-person hands and items: HeldItemRendererMixin sets the shader colour to
 * tintArgb() around the hand draw while the module is enabled.
 */
@Environment(EnvType.CLIENT)
public class HandShader extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFF9A7CFF));

    public HandShader() {
        super("HandShader", "Tinted hands", Category.RENDER, -1);
    }

    public int tintArgb() {
        // The colour is resolved on every call, so a change takes effect at the next draw.
        return ThemeAllHelper.unifyArgb(color.resolveArgb());
    }
}

/*
 * Holds a single colour setting and turns it into a 24-bit sky colour on request. The module has
 * no hooks of its own.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Replaces the sky colour; ClientWorldMixin returns skyRgb() while the module is enabled. */
@Environment(EnvType.CLIENT)
public class CustomSky extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFF7A5CFF));

    public CustomSky() {
        super("CustomSky", "Custom sky colour", Category.RENDER, -1);
    }

    /** The sky colour as RGB, without alpha. */
    public int skyRgb() {
        // The 0xFFFFFF mask drops whatever alpha unifyArgb leaves. If 0xFF7A5CFF came through
        // unchanged, the result would be 0x7A5CFF.
        return ThemeAllHelper.unifyArgb(color.resolveArgb()) & 0xFFFFFF;
    }
}

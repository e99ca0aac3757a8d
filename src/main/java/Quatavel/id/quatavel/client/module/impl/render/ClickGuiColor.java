/*
 * Stores a single colour setting, defaulting to 0xFF8C7BFF, and returns it resolved to ARGB. The
 * module has no hooks; whether it is enabled is checked by whoever reads it.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The ClickGUI accent colour, read by ClickGuiPalette while this module is enabled. */
@Environment(EnvType.CLIENT)
public class ClickGuiColor extends Module {
    private final ColorSetting accent = addSetting(new ColorSetting("Accent", this, 0xFF8C7BFF));

    public ClickGuiColor() {
        super("ClickGuiColor", "Акцентный цвет ClickGUI", Category.RENDER, -1);
    }

    public int getAccentArgb() {
        // Returns resolveArgb() directly, without the ThemeAllHelper.unifyArgb pass that most
        // other colour modules here apply.
        return accent.resolveArgb();
    }
}

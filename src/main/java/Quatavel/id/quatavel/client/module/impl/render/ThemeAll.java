/*
 * Holds one colour setting, defaulting to 0xFF5AA9FF, and returns its resolved ARGB value through
 * getThemeArgb for other code to read; it has no tick or render logic of its own.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** One theme colour for the GUI, the HUD and the world effects (see ThemeAllHelper). */
@Environment(EnvType.CLIENT)
public class ThemeAll extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFF5AA9FF));

    public ThemeAll() {
        super("ThemeAll", "Один цвет темы для GUI, HUD и эффектов", Category.RENDER, -1);
    }

    public int getThemeArgb() {
        return color.resolveArgb();
    }
}

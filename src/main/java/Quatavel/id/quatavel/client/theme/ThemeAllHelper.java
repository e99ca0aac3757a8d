/*
 * Looks up the ThemeAll module on every call and recolours the given ARGB values toward its theme
 * colour. Nothing is cached, so toggling the module takes effect on the next draw. When the
 * client, the module manager or the module is missing or disabled, every method returns its input
 * unchanged.
 */
package Quatavel.id.quatavel.client.theme;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.ThemeAll;
import Quatavel.id.quatavel.client.util.render.ColorUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The ThemeAll module's recolouring. Both methods keep the alpha byte and return the colour
 * unchanged while ThemeAll is off.
 */
@Environment(EnvType.CLIENT)
public final class ThemeAllHelper {
    private ThemeAllHelper() {
    }

    /** Moves the colour halfway toward the theme colour (GUI and HUD). */
    public static int tintArgb(int argb) {
        ThemeAll theme = active();
        // The target carries the input's own alpha, so the 0.5 blend leaves alpha as it was. For
        // example, 0xFF000000 with theme 0xFFFFFF gives 0xFF808080.
        return theme == null ? argb : ColorUtils.blendColorsInt(argb, withAlpha(theme, argb), 0.5F);
    }

    /** Replaces the colour with the theme colour (world effects). */
    public static int unifyArgb(int argb) {
        ThemeAll theme = active();
        return theme == null ? argb : withAlpha(theme, argb);
    }

    private static int withAlpha(ThemeAll theme, int argb) {
        // & binds tighter than |, so this is the input's alpha joined to the theme's RGB.
        return argb & 0xFF000000 | theme.getThemeArgb() & 0x00FFFFFF;
    }

    private static ThemeAll active() {
        QuatavelClient client = QuatavelClient.getInstance();
        // Both checks make early calls, such as those made before the modules are set up, come
        // back unthemed instead of failing.
        if (client == null || client.getModuleManager() == null) {
            return null;
        }
        ThemeAll theme = client.getModuleManager().getModule(ThemeAll.class);
        return theme != null && theme.isEnabled() ? theme : null;
    }
}

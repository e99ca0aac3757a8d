/*
 * Stores a font mode limited to Client or Minecraft and a size factor, and exposes both for other
 * classes to read or change. It has no hooks, so being enabled affects nothing within this class.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client font's mode and size, set from the ClickGUI's Font tab and followed by Fonts whether
 * or not the module is enabled.
 */
@Environment(EnvType.CLIENT)
public class FontModule extends Module {
    /**
     * Callers can compare getFontMode() with these constants instead of repeating the strings.
     */
    public static final String MODE_CLIENT = "Client";
    public static final String MODE_MINECRAFT = "Minecraft";

    /**
     * Client is the default, and the two trailing arguments are the allowed modes.
     */
    private final ModeSetting fontMode = addSetting(new ModeSetting("Font", this, MODE_CLIENT, MODE_CLIENT, MODE_MINECRAFT));
    /** A factor on every text size. */
    private final NumberSetting fontSize = addSetting(new NumberSetting("Size", this, 1.0, 0.8, 1.2, 0.05));

    public FontModule() {
        super("FontModule", "Шрифт клиента", Category.RENDER, -1);
    }

    public ModeSetting getFontModeSetting() {
        return fontMode;
    }

    public String getFontMode() {
        return fontMode.get();
    }

    public void setFontMode(String mode) {
        // The string goes straight to ModeSetting.set, and nothing here checks it against the two
        // modes.
        fontMode.set(mode);
    }

    public NumberSetting getFontSizeSetting() {
        return fontSize;
    }
}

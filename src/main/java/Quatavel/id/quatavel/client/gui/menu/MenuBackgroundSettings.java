/*
 * Holds one accent colour in a static field. load reads it from a small JSON file, and
 * getAccentArgb returns it, or the default until a load succeeds.
 */
package Quatavel.id.quatavel.client.gui.menu;

import Quatavel.id.quatavel.client.config.ConfigManager;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Main-menu accent colour, read from config/Quatavel/menu_background.json, e.g.
 * {@code {"accent": "#6A4CD8"}}. Without the file the default stays.
 */
@Environment(EnvType.CLIENT)
public final class MenuBackgroundSettings {
    public static final int DEFAULT_ACCENT_ARGB = 0xFF6A4CD8;

    private static int accentArgb = DEFAULT_ACCENT_ARGB;

    private MenuBackgroundSettings() {
    }

    public static void load() {
        // Reset first, so a reload after the file is deleted or broken falls back to the default.
        accentArgb = DEFAULT_ACCENT_ARGB;
        Path file = ConfigManager.getQuatavelConfigDir().resolve("menu_background.json");
        if (!Files.exists(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            String hex = JsonParser.parseReader(reader).getAsJsonObject().get("accent").getAsString();
            // A leading # is stripped and alpha is forced opaque: #6A4CD8 gives 0xFF6A4CD8. An
            // eight-digit value above 7FFFFFFF overflows parseInt and keeps the default.
            accentArgb = 0xFF000000 | Integer.parseInt(hex.replace("#", ""), 16);
        } catch (IOException | RuntimeException e) {
            // A hand-written file that is cut off, lacks "accent" or holds no hex colour keeps the default.
            e.printStackTrace();
        }
    }

    public static int getAccentArgb() {
        return accentArgb;
    }
}

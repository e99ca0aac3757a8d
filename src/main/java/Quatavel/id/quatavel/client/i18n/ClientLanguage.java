/*
 * Keeps the language in one static field, Russian by default. load and save round-trip it through
 * a text file holding the enum name, and t picks one of the two strings the caller passes in.
 */
package Quatavel.id.quatavel.client.i18n;

import Quatavel.id.quatavel.client.config.ConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client's language, Russian or English. Every label is resolved on each call, so a toggle
 * takes effect at once. The choice is kept in config/Quatavel/language.txt.
 */
@Environment(EnvType.CLIENT)
public final class ClientLanguage {
    public enum Code { RU, EN }

    private static Code current = Code.RU;

    private ClientLanguage() {
    }

    public static Code get() {
        return current;
    }

    public static void toggle() {
        // Changes memory only; call save to keep the choice across restarts.
        current = current == Code.RU ? Code.EN : Code.RU;
    }

    public static String t(String ru, String en) {
        return current == Code.RU ? ru : en;
    }

    /** A missing or unreadable file keeps the current language. */
    public static void load() {
        try {
            // Trimming accepts a trailing newline; the name is case-sensitive, so en throws and
            // the current language stays.
            current = Code.valueOf(Files.readString(file()).trim());
        } catch (IOException | IllegalArgumentException ignored) {
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            // Writes RU or EN, the exact form load expects.
            Files.writeString(file(), current.name());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Path file() {
        return ConfigManager.getQuatavelConfigDir().resolve("language.txt");
    }
}

/*
 * Loads two-string translation pairs from a JSON resource into five static maps and answers
 * lookups from them. Each lookup returns a caller-given fallback, usually the key itself, when no
 * usable pair exists. load clears every map before reading, so until it runs, or if reading fails,
 * all lookups return their fallbacks. The file is read through the client's resources first, then
 * from the classpath. Each found pair is handed to ClientLanguage.t as first and second string.
 */
package Quatavel.id.quatavel.client.i18n;

import Quatavel.id.quatavel.client.settings.ColorEffectMode;
import Quatavel.id.quatavel.client.settings.ModeSetting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

@Environment(EnvType.CLIENT)
public final class ModI18n {
    private static final class_2960 STRINGS = class_2960.method_60655("quatavel", "i18n/client_strings.json");

    /**
     * Values hold two strings or null; pick treats null the same as a missing key. These are plain
     * HashMaps with no locking.
     */
    private static final Map<String, String[]> MODULE_NAMES = new HashMap<>();
    private static final Map<String, String[]> MODULE_DESCS = new HashMap<>();
    private static final Map<String, String[]> SETTINGS = new HashMap<>();
    private static final Map<String, String[]> MODES = new HashMap<>();
    private static final Map<String, String[]> UI = new HashMap<>();

    private ModI18n() {
    }

    public static void load() {
        MODULE_NAMES.clear();
        MODULE_DESCS.clear();
        SETTINGS.clear();
        MODES.clear();
        UI.clear();

        JsonObject root = readRoot();
        if (root == null) {
            return;
        }

        // The modules section is read twice: once for each entry's "name" field and once for its
        // "desc" field, into separate maps.
        loadPairs(root, "modules", MODULE_NAMES, true);
        loadPairs(root, "modules", MODULE_DESCS, false);
        loadPairs(root, "settings", SETTINGS, false);
        loadPairs(root, "modes", MODES, false);
        loadPairs(root, "ui", UI, false);
    }

    private static JsonObject readRoot() {
        try {
            class_310 client = class_310.method_1551();
            if (client != null) {
                class_3298 resource = client.method_1478().method_14486(STRINGS).orElse(null);
                if (resource != null) {
                    try (InputStream in = resource.method_14482()) {
                        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    }
                }
            }
            // Used when there is no client or the resource lookup finds nothing. It reads the same
            // path straight from the classpath.
            URL url = ModI18n.class.getClassLoader().getResource("assets/quatavel/i18n/client_strings.json");
            if (url == null) {
                return null;
            }
            try (InputStream in = url.openStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An array value is stored as-is, so in the modules section it becomes both the name and the
     * description. An object value contributes only its "name" or "desc" array. Values of any
     * other type are skipped. For example, {"X": {"name": ["a", "b"]}} puts ["a", "b"] into the
     * names map only.
     */
    private static void loadPairs(JsonObject root, String section, Map<String, String[]> out, boolean nameField) {
        if (!root.has(section)) {
            return;
        }
        JsonObject obj = root.getAsJsonObject(section);
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement val = e.getValue();
            if (val.isJsonArray()) {
                out.put(e.getKey(), pair(val.getAsJsonArray()));
            } else if (val.isJsonObject()) {
                JsonObject o = val.getAsJsonObject();
                String field = nameField ? "name" : "desc";
                if (o.has(field)) {
                    out.put(e.getKey(), pair(o.getAsJsonArray(field)));
                }
            }
        }
    }

    private static String[] pair(JsonArray arr) {
        // Arrays with fewer than two elements yield null, and elements past the second are
        // ignored.
        if (arr.size() < 2) {
            return null;
        }
        return new String[]{arr.get(0).getAsString(), arr.get(1).getAsString()};
    }

    public static String moduleName(String moduleId) {
        return pick(MODULE_NAMES.get(moduleId), moduleId);
    }

    public static String moduleDesc(String moduleId, String fallback) {
        return pick(MODULE_DESCS.get(moduleId), fallback);
    }

    public static String setting(Quatavel.id.quatavel.client.module.Module module, String settingKey) {
        // Settings are keyed by the setting key alone, not per module.
        String[] p = SETTINGS.get(settingKey);
        if (p != null) {
            return pick(p, settingKey);
        }
        return settingKey;
    }

    public static String mode(Quatavel.id.quatavel.client.module.Module module, ModeSetting setting, String value) {
        // A null argument returns value unchanged, which may itself be null.
        if (module == null || setting == null || value == null) {
            return value;
        }
        // Looks up the module-specific key "ModuleName|SettingName|value" first, then falls back
        // to a global entry in the settings map keyed by the value.
        String key = module.getName() + "|" + setting.getName() + "|" + value;
        String[] p = MODES.get(key);
        if (p != null) {
            return pick(p, value);
        }
        p = SETTINGS.get(value);
        if (p != null) {
            return pick(p, value);
        }
        return value;
    }

    public static String mode(Quatavel.id.quatavel.client.module.Module module, String settingName, String value) {
        if (module == null || settingName == null || value == null) {
            return value;
        }
        // Uses the same key format as the other overload but has no settings-map fallback.
        String key = module.getName() + "|" + settingName + "|" + value;
        String[] p = MODES.get(key);
        if (p != null) {
            return pick(p, value);
        }
        return value;
    }

    public static String ui(String key) {
        return pick(UI.get(key), key);
    }

    public static String colorEffectModeLabel(ColorEffectMode mode) {
        // Covers all three ColorEffectMode constants, each mapped to a ui key.
        return switch (mode) {
            case SOLID -> ui("color_solid");
            case BLEND -> ui("color_blend");
            case ASTOLFO -> ui("color_astolfo");
        };
    }

    private static String pick(String[] pair, String fallback) {
        // A null pair or one shorter than two returns the fallback instead of a translation.
        if (pair == null || pair.length < 2) {
            return fallback;
        }
        return ClientLanguage.t(pair[0], pair[1]);
    }
}

/*
 * Persists client state as JSON: quatavel.json in config/Quatavel holds each module's enabled
 * flag, keybind and settings plus each HUD element's position and scale, and the configs subfolder
 * holds up to five named snapshots in the same format. load and loadNamed parse a ClientConfig,
 * rename and rewrite legacy module entries and values, then push them into the modules and HUD
 * elements; save and the named writers go the other way through buildCurrentConfig. The loading
 * flag makes save do nothing while a file is being applied. Named-config calls accept only names
 * that pass sanitizeConfigBasename, and loadNamed, saveNamed and updateNamed rewrite quatavel.json
 * after success.
 */
package Quatavel.id.quatavel.client.config;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.hud.HudElement;
import Quatavel.id.quatavel.client.hud.HudManager;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorEffectMode;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.settings.Setting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Единый файл конфигурации Quatavel:
 * - состояние всех модулей (включен/выключен, бинды, настройки)
 * - позиции и масштабы HUD-элементов.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {

    /**
     * Pretty printing makes the written files indented; the same instance reads and writes both
     * the main and the named files.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_NAME = "quatavel.json";
    /** Сколько максимум именованных конфигов можно хранить. */
    public static final int MAX_NAMED_CONFIGS = 5;
    /**
     * One to 48 characters from ASCII letters, digits, underscore, hyphen and the Cyrillic block
     * U+0400 to U+04FF. Dots and path separators never match, so resolving a passing name plus
     * .json always names a file directly inside the configs folder.
     */
    private static final Pattern SAFE_NAME = Pattern.compile("^[a-zA-Z0-9_\\u0400-\\u04FF-]{1,48}$");

    /**
     * True while applyClientConfig runs from load or loadNamed; save returns at once while it is
     * set.
     */
    private static boolean loading = false;

    /** Каталог {@code config/Quatavel} (содержит {@code quatavel.json}). */
    public static Path getQuatavelConfigDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("Quatavel");
    }

    /**
     * Folder holding named configs, config/Quatavel/configs.
     */
    public static Path getNamedConfigsDir() {
        return getQuatavelConfigDir().resolve("configs");
    }

    /** Имена именованных конфигов (без расширения .json), по алфавиту. */
    public static List<String> listNamedConfigBasenames() {
        Path dir = getNamedConfigsDir();
        // No folder yet means no named configs, not an error.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        List<String> out = new ArrayList<>();
        try (Stream<Path> stream = Files.list(dir)) {
            // The .json check ignores case, and since the suffix is always five characters, both
            // a.json and a.JSON list as a. Subfolders are skipped.
            stream.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase().endsWith(".json"))
                    .forEach(p -> {
                        String fn = p.getFileName().toString();
                        out.add(fn.substring(0, fn.length() - ".json".length()));
                    });
        } catch (IOException e) {
            // A listing failure is printed and reported as no configs, which also makes
            // canCreateNewNamedConfig allow a new one.
            e.printStackTrace();
            return List.of();
        }
        // Case-insensitive sort, so Beta follows alpha.
        out.sort(String.CASE_INSENSITIVE_ORDER);
        return Collections.unmodifiableList(out);
    }

    public static Optional<String> sanitizeConfigBasename(String raw) {
        if (raw == null) {
            return Optional.empty();
        }
        // Outer whitespace is dropped and each inner run becomes one underscore: "  my  cfg "
        // becomes "my_cfg". The regex then rejects anything else, such as "a.b" or a name of 49
        // characters.
        String t = raw.trim().replaceAll("\\s+", "_");
        if (t.isEmpty()) {
            return Optional.empty();
        }
        if (!SAFE_NAME.matcher(t).matches()) {
            return Optional.empty();
        }
        return Optional.of(t);
    }

    public static boolean canCreateNewNamedConfig(String basename) {
        List<String> existing = listNamedConfigBasenames();
        // Overwriting an existing name is allowed even at the limit, and the match is
        // case-sensitive. With five configs, "new" is refused but an existing "pvp" is accepted.
        if (existing.contains(basename)) {
            return true;
        }
        return existing.size() < MAX_NAMED_CONFIGS;
    }

    /**
     * A missing file, or one that does not parse, leaves every module and HUD element at its
     * defaults. An empty file makes Gson return null, so nothing is applied.
     */
    public static void load() {
        Path file = getQuatavelConfigDir().resolve(CONFIG_NAME);
        if (!Files.exists(file)) {
            return;
        }

        // Set before parsing and cleared in finally, including on the early return for an empty
        // file.
        loading = true;
        try (Reader reader = Files.newBufferedReader(file)) {
            ClientConfig config = GSON.fromJson(reader, ClientConfig.class);
            if (config == null) {
                return;
            }
            // Malformed JSON surfaces as JsonParseException before anything is applied and is only
            // printed.
            applyClientConfig(config);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            loading = false;
        }
    }

    /**
     * Загружает {@code configs/<basename>.json} в клиент и снова пишет {@code quatavel.json} (актуальное состояние).
     */
    public static boolean loadNamed(String basename) {
        Optional<String> safe = sanitizeConfigBasename(basename);
        if (safe.isEmpty()) {
            return false;
        }
        // Only the sanitized name is used, so "my cfg" loads configs/my_cfg.json.
        Path file = getNamedConfigsDir().resolve(safe.get() + ".json");
        if (!Files.isRegularFile(file)) {
            return false;
        }
        loading = true;
        try (Reader reader = Files.newBufferedReader(file)) {
            ClientConfig config = GSON.fromJson(reader, ClientConfig.class);
            if (config == null) {
                return false;
            }
            applyClientConfig(config);
            // Cleared before save, which otherwise returns at once, so quatavel.json is rewritten
            // with the state just loaded; finally clears it again on the failure paths.
            loading = false;
            save();
            return true;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return false;
        } finally {
            loading = false;
        }
    }

    /** Создаёт именованный конфиг из текущего состояния клиента (не вызывает {@link #load()} повторно). */
    public static boolean saveNamed(String basename) {
        Optional<String> safe = sanitizeConfigBasename(basename);
        if (safe.isEmpty()) {
            return false;
        }
        String name = safe.get();
        // Refused when five other named configs exist; an existing name is overwritten.
        if (!canCreateNewNamedConfig(name)) {
            return false;
        }
        Path dir = getNamedConfigsDir();
        try {
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Path file = dir.resolve(name + ".json");
        // The snapshot is taken from the live modules and HUD elements. quatavel.json is then
        // rewritten too, and a failure there is only printed while this still returns true.
        ClientConfig config = buildCurrentConfig();
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        save();
        return true;
    }

    /**
     * Overwrites only a file that already exists, so the count limit needs no check here; a
     * missing file gives false without creating anything.
     */
    public static boolean updateNamed(String basename) {
        Optional<String> safe = sanitizeConfigBasename(basename);
        if (safe.isEmpty()) {
            return false;
        }
        Path file = getNamedConfigsDir().resolve(safe.get() + ".json");
        if (!Files.isRegularFile(file)) {
            return false;
        }
        ClientConfig config = buildCurrentConfig();
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        save();
        return true;
    }

    /**
     * Removes the file only; quatavel.json and the live state are untouched.
     */
    public static boolean deleteNamed(String basename) {
        Optional<String> safe = sanitizeConfigBasename(basename);
        if (safe.isEmpty()) {
            return false;
        }
        Path file = getNamedConfigsDir().resolve(safe.get() + ".json");
        try {
            if (!Files.isRegularFile(file)) {
                return false;
            }
            Files.delete(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void save() {
        // Skipped while a config is being applied, so no file is written from partly applied
        // state.
        if (loading) {
            return;
        }
        if (QuatavelClient.getInstance() == null) {
            // Клиент ещё инициализируется, менеджеры модулей/HUD ещё не созданы.
            return;
        }

        // The folder is created on first save; if that fails nothing is written.
        Path configDir = getQuatavelConfigDir();
        Path file = configDir.resolve(CONFIG_NAME);
        try {
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Every module and HUD element is written, not only changed ones, so the file mirrors the
        // full current state.
        ClientConfig config = buildCurrentConfig();

        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void applyClientConfig(ClientConfig config) {
        // Legacy entries are renamed before modules read the map: GlyphLines becomes FlyPaper,
        // Cosmetics and then CustomPlayer become Cape, Nimbus becomes Hat. An old entry is dropped
        // when the new name already exists, so a file with both Cosmetics and CustomPlayer but no
        // Cape keeps the Cosmetics state.
        ClientConfig.ModuleState legacyFlyPaper = config.modules.remove("GlyphLines");
        if (legacyFlyPaper != null && !config.modules.containsKey("FlyPaper")) {
            config.modules.put("FlyPaper", legacyFlyPaper);
        }
        ClientConfig.ModuleState legacyCosmetics = config.modules.remove("Cosmetics");
        if (legacyCosmetics != null && !config.modules.containsKey("Cape")) {
            config.modules.put("Cape", legacyCosmetics);
        }
        ClientConfig.ModuleState legacyCustomPlayer = config.modules.remove("CustomPlayer");
        if (legacyCustomPlayer != null && !config.modules.containsKey("Cape")) {
            config.modules.put("Cape", legacyCustomPlayer);
        }
        ClientConfig.ModuleState legacyNimbus = config.modules.remove("Nimbus");
        if (legacyNimbus != null && !config.modules.containsKey("Hat")) {
            // The listed old Style values become Chinahat and the Star inner setting is removed.
            if (legacyNimbus.settings != null) {
                Object style = legacyNimbus.settings.get("Style");
                if ("Звезда".equals(style) || "Классика".equals(style) || "Classic".equals(style)) {
                    legacyNimbus.settings.put("Style", "Chinahat");
                }
                legacyNimbus.settings.remove("Star inner");
            }
            config.modules.put("Hat", legacyNimbus);
        }
        // Repeated for any Hat entry, including one already saved under Hat, so old style values
        // there are mapped too.
        ClientConfig.ModuleState hatState = config.modules.get("Hat");
        if (hatState != null && hatState.settings != null) {
            Object style = hatState.settings.get("Style");
            if ("Классика".equals(style) || "Classic".equals(style) || "Звезда".equals(style)) {
                hatState.settings.put("Style", "Chinahat");
            }
        }
        ClientConfig.ModuleState legacyBeautifulHands = config.modules.remove("BeautifulHands");
        // With no SwingAnimation entry the whole BeautifulHands state moves over with Template set
        // to HMI. Otherwise the existing entry is merged: enabled if either was, Template forced
        // to HMI, and a non-blank Attack Mode string copied over.
        if (legacyBeautifulHands != null) {
            ClientConfig.ModuleState swing = config.modules.get("SwingAnimation");
            if (swing == null) {
                if (legacyBeautifulHands.settings == null) {
                    legacyBeautifulHands.settings = new LinkedHashMap<>();
                }
                legacyBeautifulHands.settings.put("Template", "HMI");
                config.modules.put("SwingAnimation", legacyBeautifulHands);
            } else {
                if (legacyBeautifulHands.enabled) {
                    swing.enabled = true;
                }
                if (swing.settings == null) {
                    swing.settings = new LinkedHashMap<>();
                }
                swing.settings.put("Template", "HMI");
                Object attack = legacyBeautifulHands.settings != null
                        ? legacyBeautifulHands.settings.get("Attack Mode") : null;
                if (attack instanceof String s && !s.isBlank()) {
                    swing.settings.put("Attack Mode", s);
                }
            }
        }
        ClientConfig.ModuleState jumpCircle = config.modules.get("JumpCircle");
        if (jumpCircle != null && jumpCircle.settings != null) {
            Object style = jumpCircle.settings.get("Style");
            // Any string Style other than Flat or Disc becomes Flat; the Texture setting is
            // dropped either way.
            if (style instanceof String s && (!"Flat".equals(s) && !"Disc".equals(s))) {
                jumpCircle.settings.put("Style", "Flat");
            }
            jumpCircle.settings.remove("Texture");
        }
        ModuleManager moduleManager = QuatavelClient.getInstance().getModuleManager();
        Map<Module, Boolean> moduleStates = new LinkedHashMap<>();
        // Modules without an entry keep their current state. Enabled flags are collected here and
        // applied only after every module's keybind and settings are set, in the order getModules
        // returns.
        for (Module module : moduleManager.getModules()) {
            ClientConfig.ModuleState state = config.modules.get(module.getName());
            if (state == null) {
                continue;
            }

            module.setKeybind(state.keybind);
            moduleStates.put(module, state.enabled);

            for (Setting<?> setting : module.getSettings()) {
                Object raw = state.settings.get(setting.getName());
                if (raw == null) {
                    continue;
                }

                // Strings are accepted too: only Off or false in any case give false, so "On" or
                // "yes" give true.
                if (setting instanceof BooleanSetting bool) {
                    if (raw instanceof Boolean b) {
                        bool.set(b);
                    } else if (raw instanceof String s) {
                        bool.set(!s.equalsIgnoreCase("Off") && !s.equalsIgnoreCase("false"));
                    }
                } else if (setting instanceof NumberSetting number) {
                    // Numbers read from JSON arrive as some Number type, so they are converted
                    // rather than cast.
                    if (raw instanceof Number n) {
                        number.set(n.doubleValue());
                    }
                } else if (setting instanceof ModeSetting mode) {
                    if (raw instanceof String s) {
                        // Mode strings pass through migrateModeSetting before being set.
                        mode.set(migrateModeSetting(module.getName(), setting.getName(), s));
                    }
                } else if (setting instanceof ColorSetting color) {
                    // A bare number is the older colour form and sets only the ARGB value; a map
                    // carries argb, mode, secondary and speed, each applied only when present.
                    // ARGB is stored as a signed int, so opaque white is written as -1 and
                    // intValue turns it back into -1.
                    if (raw instanceof Number n) {
                        color.setArgb(n.intValue());
                    } else if (raw instanceof Map<?, ?> m) {
                        Object ar = m.get("argb");
                        if (ar instanceof Number n) {
                            color.setArgb(n.intValue());
                        }
                        Object md = m.get("mode");
                        if (md != null) {
                            color.setEffectMode(ColorEffectMode.fromString(md.toString()));
                        }
                        Object sec = m.get("secondary");
                        if (sec instanceof Number n) {
                            color.setSecondaryArgb(n.intValue());
                        }
                        Object sp = m.get("speed");
                        if (sp instanceof Number n) {
                            color.setEffectSpeed(n.doubleValue());
                        }
                    }
                }
            }
        }

        for (Map.Entry<Module, Boolean> entry : moduleStates.entrySet()) {
            entry.getKey().setEnabled(entry.getValue());
        }

        HudManager hudManager = QuatavelClient.getInstance().getHudManager();
        for (HudElement element : hudManager.getElements()) {
            // The element's config key is tried first, then its module name, so files keyed by
            // module still place the element; elements with neither keep their position and scale.
            ClientConfig.HudState hs = config.hud.get(element.getConfigKey());
            if (hs == null) {
                hs = config.hud.get(element.getModule().getName());
            }
            if (hs == null) {
                continue;
            }
            element.setPosition(hs.x, hs.y);
            element.setScale(hs.scale);
        }
    }

    /**
     * Builds a ClientConfig from live state: each module with its enabled flag, keybind and every
     * boolean, number, mode and colour setting by name, and each HUD element by config key.
     * Colours are always written in map form, so a file saved once uses neither the bare-number
     * colour form nor module-name HUD keys.
     */
    private static ClientConfig buildCurrentConfig() {
        ClientConfig config = new ClientConfig();
        ModuleManager moduleManager = QuatavelClient.getInstance().getModuleManager();

        for (Module module : moduleManager.getModules()) {
            ClientConfig.ModuleState state = new ClientConfig.ModuleState();
            state.enabled = module.isEnabled();
            state.keybind = module.getKeybind();

            for (Setting<?> setting : module.getSettings()) {
                if (setting instanceof BooleanSetting bool) {
                    state.settings.put(setting.getName(), bool.get());
                } else if (setting instanceof NumberSetting number) {
                    state.settings.put(setting.getName(), number.get());
                } else if (setting instanceof ModeSetting mode) {
                    state.settings.put(setting.getName(), mode.get());
                } else if (setting instanceof ColorSetting color) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("argb", color.get());
                    m.put("mode", color.getEffectMode().name());
                    m.put("secondary", color.getSecondaryArgb());
                    m.put("speed", color.getEffectSpeed());
                    state.settings.put(setting.getName(), m);
                }
            }

            config.modules.put(module.getName(), state);
        }

        HudManager hudManager = QuatavelClient.getInstance().getHudManager();
        for (HudElement element : hudManager.getElements()) {
            ClientConfig.HudState hs = new ClientConfig.HudState();
            hs.x = element.getX();
            hs.y = element.getY();
            hs.scale = element.getScale();
            config.hud.put(element.getConfigKey(), hs);
        }

        return config;
    }

    /**
     * Миграция режимов из старых конфигов.
     */
    private static String migrateModeSetting(String moduleName, String settingName, String value) {
        // Called only on load, for mode settings; only the SwingAnimation Template setting is
        // remapped, and every other value passes through unchanged.
        if (value == null) {
            return null;
        }

        if ("SwingAnimation".equals(moduleName) && "Template".equals(settingName)) {
            return migrateSwingTemplateValue(value);
        }

        return value;
    }

    private static String migrateSwingTemplateValue(String value) {
        // Old template names map to current ones, e.g. AltBack becomes Smooth and BackTilt becomes
        // ReverseSwing; an unknown value is returned unchanged.
        return switch (value) {
            case "BeautifulHands" -> "HMI";
            case "AltTilt", "AltBack", "Glide" -> "Smooth";
            case "BackDefault", "BackTilt" -> "ReverseSwing";
            default -> value;
        };
    }
}

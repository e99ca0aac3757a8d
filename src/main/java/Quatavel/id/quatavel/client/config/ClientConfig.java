/*
 * Plain fields that Gson maps to and from JSON: the top object holds two maps keyed by name, and
 * each value is a small holder class with public fields and no logic. Insertion-ordered maps keep
 * entries in the order they were put.
 */
package Quatavel.id.quatavel.client.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The Gson shape of quatavel.json and of each named config. */
@Environment(EnvType.CLIENT)
public class ClientConfig {
    /** Module name → its state. */
    public Map<String, ModuleState> modules = new LinkedHashMap<>();
    /** HUD element config key → its position and scale. */
    public Map<String, HudState> hud = new LinkedHashMap<>();

    /**
     * Gson fills settings with untyped values, so a number comes back as Double whatever its type
     * was when written.
     */
    @Environment(EnvType.CLIENT)
    public static class ModuleState {
        public boolean enabled;
        public int keybind;
        /** Setting name → Boolean, Double, String or the colour map. */
        public Map<String, Object> settings = new LinkedHashMap<>();
    }

    @Environment(EnvType.CLIENT)
    public static class HudState {
        public double x;
        public double y;
        public double scale;
    }
}

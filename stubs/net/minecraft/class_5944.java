// Stand-in for Minecraft's ShaderProgram (class_5944), for the host runner only.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** A program read from its definition: the uniforms it declares, nothing compiled. */
public class class_5944 {
    private final Map<String, class_284> uniforms = new HashMap<>();

    /**
     * Reads assets/&lt;ns&gt;/shaders/&lt;path&gt;.json and checks its vertex and fragment sources exist;
     * null when any is missing or unreadable, as the game's loader gives no program then.
     */
    public static class_5944 load(class_10156 key) {
        class_3300 resources = class_310.method_1551().method_1478();
        class_2960 id = key.configId();
        Optional<class_3298> json = resources.method_14486(
                class_2960.method_60655(id.method_12836(), "shaders/" + id.method_12832() + ".json"));
        if (json.isEmpty()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(json.get().method_14482(), StandardCharsets.UTF_8)) {
            JsonObject def = JsonParser.parseReader(reader).getAsJsonObject();
            if (!exists(resources, def.get("vertex").getAsString(), ".vsh")
                    || !exists(resources, def.get("fragment").getAsString(), ".fsh")) {
                return null;
            }
            class_5944 program = new class_5944();
            if (def.has("uniforms")) {
                for (JsonElement u : def.getAsJsonArray("uniforms")) {
                    // Only each uniform's name is kept; its type, count and values, which the game
                    // reads, are ignored.
                    program.uniforms.put(u.getAsJsonObject().get("name").getAsString(), new class_284());
                }
            }
            return program;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean exists(class_3300 resources, String source, String ext) {
        int colon = source.indexOf(':');
        String ns = colon < 0 ? "minecraft" : source.substring(0, colon);
        String path = source.substring(colon + 1);
        return resources.method_14486(class_2960.method_60655(ns, "shaders/" + path + ext)).isPresent();
    }

    /** The declared uniform, or null. */
    public class_284 method_35785(String name) {
        return uniforms.get(name);
    }

    /** The declared uniform, or one that ignores its values. */
    public class_278 method_34582(String name) {
        class_284 u = uniforms.get(name);
        return u != null ? u : new class_278();
    }
}

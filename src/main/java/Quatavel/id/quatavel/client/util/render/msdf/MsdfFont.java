/*
 * Reads a glyph atlas description from the game's resource manager. Every metric is converted to
 * em units and every atlas position to 0..1 texture coordinates, so callers only multiply by a
 * pixel size. Instances cannot be changed. load returns null when the JSON is missing or cannot be
 * parsed. Drawing and width measurement both give a missing glyph MISSING_ADVANCE, so their
 * results agree.
 */
package Quatavel.id.quatavel.client.util.render.msdf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * A glyph atlas from the mod's assets: fonts/NAME.png and fonts/NAME.json. The JSON gives the em
 * size in atlas pixels, the atlas size, and per glyph [code point, advance, left, top, width,
 * height, atlas x, atlas y], where left and top place the glyph's box from the pen position and
 * the text's top edge (the baseline sits at 0.8 em).
 */
@Environment(EnvType.CLIENT)
public final class MsdfFont {
    /** Offsets and sizes in em units; texture coordinates from 0 to 1. */
    public record Glyph(float advance, float left, float top, float width, float height, float u0, float v0, float u1, float v1) {}

    /** A glyph the atlas lacks advances by this part of the size and draws nothing. */
    public static final float MISSING_ADVANCE = 0.5f;

    private final class_2960 texture;
    private final Map<Integer, Glyph> glyphs;

    private MsdfFont(class_2960 texture, Map<Integer, Glyph> glyphs) {
        this.texture = texture;
        this.glyphs = glyphs;
    }

    /** Null when the font's JSON is not in the resources. */
    public static MsdfFont load(String name) {
        // The JSON is looked up under the quatavel namespace at fonts/NAME.json.
        class_2960 json = class_2960.method_60655("quatavel", "fonts/" + name + ".json");
        Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(json);
        // No resource means no font, and callers treat null as the signal to fall back.
        if (res.isEmpty()) {
            return null;
        }
        JsonObject root;
        try (Reader in = new InputStreamReader(res.get().method_14482(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // em turns pixel metrics into em units, while w and h turn atlas pixels into texture
        // coordinates.
        float em = root.get("em").getAsFloat();
        float aw = root.get("w").getAsFloat();
        float ah = root.get("h").getAsFloat();
        Map<Integer, Glyph> glyphs = new HashMap<>();
        for (JsonElement el : root.getAsJsonArray("glyphs")) {
            JsonArray g = el.getAsJsonArray();
            // Array indices follow the field order given in the class comment.
            float w = g.get(4).getAsFloat();
            float h = g.get(5).getAsFloat();
            float ax = g.get(6).getAsFloat();
            float ay = g.get(7).getAsFloat();
            // With em 32 and atlas width 512, advance 16 becomes 0.5 em, and a glyph at ax 64 that
            // is 32 wide gets u0 0.125 and u1 0.1875. A repeated code point keeps the last entry.
            glyphs.put(g.get(0).getAsInt(), new Glyph(g.get(1).getAsFloat() / em, g.get(2).getAsFloat() / em,
                    g.get(3).getAsFloat() / em, w / em, h / em, ax / aw, ay / ah, (ax + w) / aw, (ay + h) / ah));
        }
        // Only the JSON's existence is checked. The PNG id is built by name alone.
        return new MsdfFont(class_2960.method_60655("quatavel", "fonts/" + name + ".png"), glyphs);
    }

    public class_2960 texture() {
        return texture;
    }

    /** Null when the atlas lacks the code point. */
    public Glyph glyph(int codePoint) {
        return glyphs.get(codePoint);
    }

    /** True when the atlas has every code point of the text. */
    public boolean supports(String text) {
        // An empty string has no code points and is always supported.
        return text.codePoints().allMatch(glyphs::containsKey);
    }

    public float getWidth(String text, float size) {
        float w = 0f;
        for (int cp : text.codePoints().toArray()) {
            Glyph g = glyphs.get(cp);
            // Missing glyphs count as MISSING_ADVANCE, the same as in drawing. Spacing is not
            // included.
            w += g == null ? MISSING_ADVANCE : g.advance();
        }
        return w * size;
    }
}

/*
 * Routes all client text through ClientFont. Each call asks FontModule for the mode and the size
 * multiplier. The atlas renderer is used when it applies and an atlas loaded, and the game's font,
 * scaled to height, otherwise. clearMsdfFontCache resets the cached atlas so the next draw or
 * measure loads it again.
 */
package Quatavel.id.quatavel.client.util.render.font;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.FontModule;
import Quatavel.id.quatavel.client.util.render.MsdfTextRenderer;
import Quatavel.id.quatavel.client.util.render.msdf.MsdfFont;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** The client's text fonts. They follow FontModule: its mode picks the renderer, its size scales the text. */
@Environment(EnvType.CLIENT)
public final class Fonts {
    /** The client font (atlas fonts/sfui). */
    public static final ClientFont sfui = new ClientFont("sfui");

    private Fonts() {
    }

    /** Drops the loaded atlas so the next draw reads it from the new resources. */
    public static void clearMsdfFontCache() {
        // Null, unlike an empty Optional, means "not tried yet" and triggers a reload on the next
        // access.
        sfui.atlas = null;
    }

    /** One font: the atlas in FontModule's "Client" mode, the game's own font in "Minecraft" mode. */
    @Environment(EnvType.CLIENT)
    public static final class ClientFont {
        /** The game's font is 9 px tall. */
        private static final float VANILLA_HEIGHT = 9f;

        private final String name;
        /** Null until loaded; empty when the atlas is missing, which falls back to the game's font. */
        private Optional<MsdfFont> atlas;

        private ClientFont(String name) {
            this.name = name;
        }

        /** y is the top of the text and size its height in pixels. */
        public void drawText(class_332 ctx, String text, float x, float y, int argb, float size) {
            // The FontModule size setting multiplies the requested height.
            float s = size * sizeScale();
            MsdfFont font = atlas();
            if (font != null) {
                MsdfTextRenderer.draw(ctx, font, text, x, y, argb, s, 0f, 0.5f, 0f, 0, 0f);
                return;
            }
            // Scales the 9 px game font to the target height, so size 18 gives k = 2.
            float k = s / VANILLA_HEIGHT;
            // Push, translate, scale and pop keep the transform local to this string. Text is
            // drawn at 0, 0 in the scaled space, with no shadow.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(x, y, 0f);
            ctx.method_51448().method_22905(k, k, 1f);
            ctx.method_51433(class_310.method_1551().field_1772, text, 0, 0, argb, false);
            ctx.method_51448().method_22909();
        }

        public float getWidth(String text, float size) {
            float s = size * sizeScale();
            MsdfFont font = atlas();
            if (font != null) {
                return font.getWidth(text, s);
            }
            class_327 tr = class_310.method_1551().field_1772;
            // The game font's pixel width is scaled by the same factor as drawText, so
            // measurements match drawing.
            return tr.method_1727(text) * s / VANILLA_HEIGHT;
        }

        /** The atlas, or null in "Minecraft" mode or when it is missing. */
        private MsdfFont atlas() {
            FontModule module = fontModule();
            // The mode check comes before loading, so "Minecraft" mode never touches the atlas.
            if (module != null && FontModule.MODE_MINECRAFT.equals(module.getFontMode())) {
                return null;
            }
            if (atlas == null) {
                // A missing atlas is cached as empty, so it is not looked up again until the cache
                // is cleared.
                atlas = Optional.ofNullable(MsdfFont.load(name));
            }
            return atlas.orElse(null);
        }

        private static float sizeScale() {
            FontModule module = fontModule();
            // Without the client the text is drawn at the requested size.
            return module == null ? 1f : module.getFontSizeSetting().get().floatValue();
        }

        private static FontModule fontModule() {
            QuatavelClient client = QuatavelClient.getInstance();
            return client == null ? null : client.getModuleManager().getModule(FontModule.class);
        }
    }
}

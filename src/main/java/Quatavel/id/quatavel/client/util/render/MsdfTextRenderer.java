/*
 * Lays out a string glyph by glyph on a moving pen and adds one textured quad per visible glyph.
 * Everything is drawn in a single flush with the atlas bound. Glyph metrics are in em units, so
 * each is multiplied by size. The same advance rules as MsdfFont.getWidth are used, so measured
 * and drawn widths agree. Only the colour and spacing styling parameters change the output.
 */
package Quatavel.id.quatavel.client.util.render;

import Quatavel.id.quatavel.client.util.render.msdf.MsdfFont;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9801;
import net.minecraft.class_9851;

import org.joml.Matrix4f;

/**
 * Draws text from an MsdfFont atlas as one batch of textured quads. The atlases hold plain glyph
 * coverage (white, alpha = ink), drawn with the game's textured shader and linear filtering, so
 * the distance-field parameters (thickness, smoothness, outline) have no effect on them.
 */
@Environment(EnvType.CLIENT)
public final class MsdfTextRenderer {
    private MsdfTextRenderer() {
    }

    /**
     * y is the top of the text and size its height in pixels; spacing is added after each glyph.
     */
    public static void draw(class_332 ctx, MsdfFont font, String text, float x, float y, int argb, float size,
                            float thickness, float smoothness, float spacing, int outlineArgb, float outlineWidth) {
        // Flushes earlier batched GUI draws so the text lands on top of them.
        ctx.method_51452();
        // Gets the atlas from the game's texture manager and sets its filter mode before binding
        // it as shader texture 0.
        class_310.method_1551().method_1531().method_4619(font.texture()).method_65923(class_9851.field_52394, false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderTexture(0, font.texture());
        RenderSystem.setShader(class_10142.field_53880);
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // pen is the left edge of the next glyph and only moves right.
        float pen = x;
        for (int cp : text.codePoints().toArray()) {
            MsdfFont.Glyph g = font.glyph(cp);
            if (g == null) {
                // A code point missing from the atlas still takes up space, half the size plus
                // spacing, so the layout matches getWidth.
                pen += MsdfFont.MISSING_ADVANCE * size + spacing;
                continue;
            }
            // Zero-width glyphs such as spaces emit no quad but still advance.
            if (g.width() > 0f) {
                float x0 = pen + g.left() * size;
                // top is measured from the text's top edge. With size 10, top 0.1 and height 0.7,
                // the quad spans y+1 to y+8.
                float y0 = y + g.top() * size;
                float x1 = x0 + g.width() * size;
                float y1 = y0 + g.height() * size;
                // Corners go top-left, bottom-left, bottom-right, top-right, each with the atlas
                // UVs of that corner.
                b.method_22918(m, x0, y0, 0f).method_22913(g.u0(), g.v0()).method_39415(argb);
                b.method_22918(m, x0, y1, 0f).method_22913(g.u0(), g.v1()).method_39415(argb);
                b.method_22918(m, x1, y1, 0f).method_22913(g.u1(), g.v1()).method_39415(argb);
                b.method_22918(m, x1, y0, 0f).method_22913(g.u1(), g.v0()).method_39415(argb);
            }
            pen += g.advance() * size + spacing;
        }
        // A string with no visible glyphs builds nothing, so the null check skips the draw.
        class_9801 built = b.method_60794();
        if (built != null) {
            class_286.method_43433(built);
        }
        RenderSystem.disableBlend();
    }
}

/*
 * Draws a glow as a stack of translucent rounded rects, each one inset further, through
 * DisplayUtils. The overlapping alpha then rises toward the inner rect.
 */
package Quatavel.id.quatavel.client.util.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.joml.Vector4f;

/**
 * Soft glow around a rounded rectangle, built from stacked translucent rounded rects.
 */
@Environment(EnvType.CLIENT)
public final class ShaderGlowRenderer {
    private ShaderGlowRenderer() {
    }

    /**
     * x, y, w, h are the glow bounds: the inner rect grown by glowRadius on every side. The outer
     * share softness of glowRadius fades out, the rest next to the inner rect is at full strength.
     * intensity scales the colour's alpha.
     */
    public static void drawRoundedGlow(class_332 context, float x, float y, float w, float h, Vector4f radii,
                                       float glowRadius, float softness, float intensity, int argb) {
        // Softness is clamped to 0..1, so fade lies between 0 and glowRadius. glowRadius 10 with
        // softness 0.5 gives fade 5.
        float fade = glowRadius * Math.max(0f, Math.min(1f, softness));
        // One layer per pixel of fade, at least 1 and at most 12. Fade 5 gives 5 layers, and fade
        // 30 gives 12.
        int steps = Math.max(1, Math.min(12, Math.round(fade)));
        // The alpha is split across the layers, so the centre, covered by all of them, comes to
        // about the full scaled alpha. Alpha 200, intensity 1 and 5 steps give 40 per layer.
        int alpha = Math.min(255, Math.round((argb >>> 24) * intensity / steps));
        int layer = (alpha << 24) | (argb & 0x00FFFFFF);
        // The largest corner radius is used for all corners of every layer.
        float corner = Math.max(Math.max(radii.x, radii.y), Math.max(radii.z, radii.w));
        for (int i = 0; i < steps; i++) {
            // Each layer is inset further, so the stacked alpha grows towards the inner rect.
            float inset = fade * i / steps;
            // The radius shrinks as the inset grows, which keeps the layers concentric.
            // DisplayUtils caps it at half the shorter side.
            DisplayUtils.drawRoundedRect(context, x + inset, y + inset, w - inset * 2f, h - inset * 2f,
                    corner + glowRadius - inset, layer);
        }
    }
}

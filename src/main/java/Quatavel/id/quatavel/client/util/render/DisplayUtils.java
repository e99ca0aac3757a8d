/*
 * Both public draws pass through draw. It flushes the context, builds the outline of four
 * quarter-circle arcs, and sends one quad buffer with flat colour or snapshot texture coordinates.
 * vertex adds the texture coordinates in the snapshot case. Blend is turned on and cull off for
 * the draw, then cull is turned on and blend off again afterwards.
 */
package Quatavel.id.quatavel.client.util.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10142;
import net.minecraft.class_1041;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Filled rounded rectangles, drawn at once (after the context's pending fills) as a fan of quads
 * around the centre, each quad a triangle with its last corner repeated.
 */
@Environment(EnvType.CLIENT)
public final class DisplayUtils {
    /** Segments per quarter circle. */
    private static final int ARC_SEGMENTS = 6;

    private DisplayUtils() {
    }

    public static void drawRoundedRect(class_332 ctx, float x, float y, float w, float h, float radius, int argb) {
        // A single radius is spread to all four corners.
        drawRoundedRect(ctx, x, y, w, h, new Vector4f(radius), argb);
    }

    /** Radii clockwise from the top-left corner: TL, TR, BR, BL. */
    public static void drawRoundedRect(class_332 ctx, float x, float y, float w, float h, Vector4f radii, int argb) {
        // Texture 0 selects the untextured path, with no offset and zoom 1.
        draw(ctx, x, y, w, h, radii, argb, 0, 0f, 0f, 1f);
    }

    /**
     * The same shape filled from a GL texture of the whole window (ClickGuiFramebufferSnapshot):
     * each corner samples the screen point under it, shifted by dx, dy and zoomed about the
     * centre, then multiplied by argb.
     */
    public static void drawRoundedSnapshot(class_332 ctx, float x, float y, float w, float h, Vector4f radii, int texture, int argb, float dx, float dy, float zoom) {
        draw(ctx, x, y, w, h, radii, argb, texture, dx, dy, zoom);
    }

    private static void draw(class_332 ctx, float x, float y, float w, float h, Vector4f radii, int argb, int texture, float dx, float dy, float zoom) {
        // A zero or negative size draws nothing and leaves the render state untouched.
        if (w <= 0f || h <= 0f) {
            return;
        }
        // Flushes the context's batched fills so they land below this shape.
        ctx.method_51452();
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        // Each radius is capped at half the shorter side. A 100×20 rect asked for radius 15 gets
        // 10, which gives pill ends.
        float max = Math.min(w, h) * 0.5f;
        float[] r = {Math.min(radii.x, max), Math.min(radii.y, max), Math.min(radii.z, max), Math.min(radii.w, max)};
        // Corner centres clockwise from the top left; each arc runs a quarter turn from its start angle.
        float[][] centres = {{x + r[0], y + r[0]}, {x + w - r[1], y + r[1]}, {x + w - r[2], y + h - r[2]}, {x + r[3], y + h - r[3]}};
        // 4 corners × 7 points × 2 floats = 56 slots, all filled, so n ends at 56.
        float[] outline = new float[4 * (ARC_SEGMENTS + 1) * 2];
        int n = 0;
        for (int c = 0; c < 4; c++) {
            for (int s = 0; s <= ARC_SEGMENTS; s++) {
                // Corner c sweeps from π + c·π/2. For the top left, s = 0 gives angle π (left
                // edge) and s = 6 gives 1.5π (top edge), because screen y grows downward.
                double a = Math.PI * (1.0 + 0.5 * c + 0.5 * s / ARC_SEGMENTS);
                outline[n++] = centres[c][0] + (float) Math.cos(a) * r[c];
                outline[n++] = centres[c][1] + (float) Math.sin(a) * r[c];
            }
        }
        float cx = x + w * 0.5f;
        float cy = y + h * 0.5f;
        // The texture id is the only switch between the flat and snapshot paths, for the shader,
        // the vertex format and the UVs.
        boolean textured = texture != 0;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        if (textured) {
            RenderSystem.setShaderTexture(0, texture);
            RenderSystem.setShader(class_10142.field_53880);
        } else {
            RenderSystem.setShader(class_10142.field_53876);
        }
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, textured ? class_290.field_1575 : class_290.field_1576);
        // The centre is transformed once and handed to every vertex as the zoom pivot.
        Vector3f centre = m.transformPosition(new Vector3f(cx, cy, 0f));
        // Each neighbouring outline pair forms a triangle with the centre. j wraps to 0 to close
        // the fan, and straight edges appear between the end of one arc and the start of the next.
        for (int i = 0; i < n; i += 2) {
            int j = (i + 2) % n;
            vertex(b, m, cx, cy, argb, textured, centre, dx, dy, zoom);
            vertex(b, m, outline[i], outline[i + 1], argb, textured, centre, dx, dy, zoom);
            vertex(b, m, outline[j], outline[j + 1], argb, textured, centre, dx, dy, zoom);
            // The fourth corner repeats the third, so each quad collapses into a triangle in quad
            // mode.
            vertex(b, m, outline[j], outline[j + 1], argb, textured, centre, dx, dy, zoom);
        }
        // The null check skips the draw when the buffer holds nothing.
        class_9801 built = b.method_60794();
        if (built != null) {
            class_286.method_43433(built);
        }
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Emits one vertex with colour. In the textured case it also adds UVs taken from the vertex's
     * transformed screen position.
     */
    private static void vertex(class_287 b, Matrix4f m, float px, float py, int argb, boolean textured, Vector3f centre, float dx, float dy, float zoom) {
        b.method_22918(m, px, py, 0f);
        if (textured) {
            // The snapshot covers the scaled window; GL rows start at the bottom, so v is flipped.
            class_1041 win = class_310.method_1551().method_22683();
            Vector3f p = m.transformPosition(new Vector3f(px, py, 0f));
            // Zoom scales around the shape's centre before the offset. With zoom 1 and no offset,
            // each vertex samples the pixel right under it.
            float sx = centre.x + (p.x - centre.x) * zoom + dx;
            float sy = centre.y + (p.y - centre.y) * zoom + dy;
            // Dividing by the scaled window size maps to 0..1. For example, sy = 0 gives v = 1,
            // the top row.
            b.method_22913(sx / win.method_4486(), 1f - sy / win.method_4502());
        }
        b.method_39415(argb);
    }
}

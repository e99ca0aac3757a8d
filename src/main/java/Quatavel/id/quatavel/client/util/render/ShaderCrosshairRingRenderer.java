/*
 * Draws a full or partial ring as one quad through a custom shader that shapes the ring per pixel
 * from uniforms. drawRing clamps the radii, softness and progress, sizes the quad to the outer
 * edge plus a feather margin, and sets blend, cull and depth state. It then uploads the uniforms,
 * draws, and sets that state back.
 */
package Quatavel.id.quatavel.client.util.render;

import Quatavel.id.quatavel.client.util.render.providers.ResourceProvider;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10149;
import net.minecraft.class_10156;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_5944;

import org.joml.Matrix4f;

/**
 * Shader-based ring drawn via {@link class_286#method_43433}.
 */
@Environment(EnvType.CLIENT)
public final class ShaderCrosshairRingRenderer {
    /**
     * Start angle in radians for the top of the ring (-PI/2).
     */
    public static final float ARC_START_TOP = (float) (-Math.PI / 2.0);

    /**
     * Shader key built from the crosshair_ring shader id and the same vertex format constant used
     * when building the quad below.
     */
    private static final class_10156 RING_KEY = new class_10156(
            ResourceProvider.getShaderIdentifier("crosshair_ring"),
            class_290.field_1576,
            class_10149.field_53930);

    private ShaderCrosshairRingRenderer() {
    }

    /**
     * @param innerRadius inner hole; clamped to &gt;= 0
     * @param outerRadius outer edge
     * @param arcStart    start angle in radians
     * @param arcProgress fraction of full turn, clamped to [0,1]
     * @param softness    edge softness in pixels
     * @param argb        color
     */
    public static void drawRing(
            class_332 context,
            float innerRadius,
            float outerRadius,
            float arcStart,
            float arcProgress,
            float softness,
            int argb) {
        // Nothing is drawn for a non-positive outer radius or when a thousandth of a turn or less
        // is shown.
        if (outerRadius <= 0f || arcProgress <= 0.001f) {
            return;
        }
        float ir = Math.max(0f, innerRadius);
        // The outer radius is kept at least 0.01 above the inner one, so the band never has zero
        // or negative width.
        float or = Math.max(ir + 0.01f, outerRadius);
        float s = Math.max(0.35f, softness);
        float featherMargin = s + 1.5f;
        // The quad is centred on the current origin and reaches past the outer edge by the feather
        // margin. With outerRadius 10 and softness 1, half is 10 + 2.5 = 12.5 and size is 25.
        float half = or + featherMargin;
        float size = half * 2f;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();

        class_5944 sh = RenderSystem.setShader(RING_KEY);
        sh.method_34582("Size").method_1255(size, size);
        sh.method_34582("InnerRadius").method_1251(ir);
        sh.method_34582("OuterRadius").method_1251(or);
        sh.method_34582("ArcStart").method_1251(arcStart);
        sh.method_34582("ArcProgress").method_1251(Math.min(1f, Math.max(0f, arcProgress)));
        sh.method_34582("Softness").method_1251(s);

        // Vertices are transformed by the context's current matrix, so the caller places the ring
        // by translating to its centre first.
        Matrix4f m = context.method_51448().method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);
        b.method_22918(m, -half, -half, 0f).method_39415(argb);
        b.method_22918(m, -half, half, 0f).method_39415(argb);
        b.method_22918(m, half, half, 0f).method_39415(argb);
        b.method_22918(m, half, -half, 0f).method_39415(argb);
        class_286.method_43433(b.method_60800());

        // Leaves depth test and culling on and blending off afterwards, whatever they were before
        // the call.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}

package Quatavel.id.quatavel.client.module.impl.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_10142;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * Coloured lines and triangles at world positions for the effect and cosmetic modules, one draw
 * call per list. Translucent, depth-tested but not written, both sides visible.
 */
@Environment(EnvType.CLIENT)
final class WorldShapes {
    private WorldShapes() {
    }

    /** Each entry is one segment: x1, y1, z1, x2, y2, z2. */
    static void lines(WorldRenderContext context, List<double[]> segments, int argb) {
        draw(context, class_293.class_5596.field_29344, segments, argb);
    }

    /** Each entry is one triangle: three corners of x, y, z. */
    static void triangles(WorldRenderContext context, List<double[]> triangles, int argb) {
        draw(context, class_293.class_5596.field_27379, triangles, argb);
    }

    private static void draw(WorldRenderContext context, class_293.class_5596 mode, List<double[]> shapes, int argb) {
        class_4587 ms = context.matrixStack();
        if (ms == null || shapes.isEmpty()) {
            return;
        }
        class_243 cam = context.camera().method_19326();
        Matrix4f m = ms.method_23760().method_23761();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);
        class_287 buf = class_289.method_1348().method_60827(mode, class_290.field_1576);
        for (double[] s : shapes) {
            for (int i = 0; i + 2 < s.length; i += 3) {
                buf.method_22918(m, (float) (s[i] - cam.field_1352), (float) (s[i + 1] - cam.field_1351),
                        (float) (s[i + 2] - cam.field_1350)).method_39415(argb);
            }
        }
        class_286.method_43433(buf.method_60800());
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}

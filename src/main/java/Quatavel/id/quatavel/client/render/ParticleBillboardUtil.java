package Quatavel.id.quatavel.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/** Camera-facing textured quads at world positions, one draw per texture. */
@Environment(EnvType.CLIENT)
public final class ParticleBillboardUtil {

    /** One quad: centre in world coordinates, half its side, tint and texture. */
    public record BillboardDraw(double x, double y, double z, float halfSize, int argb, class_2960 texture) {
    }

    private ParticleBillboardUtil() {
    }

    /** quatavel:textures/particle/&lt;stem&gt;.png */
    public static class_2960 idForStem(String stem) {
        return class_2960.method_60655("quatavel", "textures/particle/" + stem + ".png");
    }

    /** Translucent, depth-tested but not written, both sides visible. */
    public static void render(WorldRenderContext context, List<BillboardDraw> draws) {
        class_4587 ms = context.matrixStack();
        if (ms == null || draws.isEmpty()) {
            return;
        }
        class_243 cam = context.camera().method_19326();
        Map<class_2960, List<BillboardDraw>> byTexture = new LinkedHashMap<>();
        for (BillboardDraw d : draws) {
            byTexture.computeIfAbsent(d.texture(), k -> new ArrayList<>()).add(d);
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53880);
        for (Map.Entry<class_2960, List<BillboardDraw>> group : byTexture.entrySet()) {
            RenderSystem.setShaderTexture(0, group.getKey());
            class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
            for (BillboardDraw d : group.getValue()) {
                ms.method_22903();
                ms.method_22904(d.x() - cam.field_1352, d.y() - cam.field_1351, d.z() - cam.field_1350);
                ms.method_22907(context.camera().method_23767());
                Matrix4f m = ms.method_23760().method_23761();
                float h = d.halfSize();
                buf.method_22918(m, -h, -h, 0.0F).method_22913(0.0F, 1.0F).method_39415(d.argb());
                buf.method_22918(m, -h, h, 0.0F).method_22913(0.0F, 0.0F).method_39415(d.argb());
                buf.method_22918(m, h, h, 0.0F).method_22913(1.0F, 0.0F).method_39415(d.argb());
                buf.method_22918(m, h, -h, 0.0F).method_22913(1.0F, 1.0F).method_39415(d.argb());
                ms.method_22909();
            }
            class_286.method_43433(buf.method_60800());
        }
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}

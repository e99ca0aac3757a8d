/*
 * On each world render, when the crosshair target is an entity hit on a living entity, draws one
 * glowing billboard at the centre of its box, scaled by the Size setting and a time-based pulse.
 * Positions are made camera-relative before drawing. The glow pass calls must stay in order,
 * begin, draw, end, and blending is switched off afterwards.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.render.TargetMarkerGlowUtil;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_4587;

/** A pulsing glow on the centre of the living entity under the crosshair. */
@Environment(EnvType.CLIENT)
public class TargetMarker extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFF5577));
    /**
     * Billboard size before the pulse is applied, 0.5 to 4.0 in steps of 0.1.
     */
    private final NumberSetting size = addSetting(new NumberSetting("Size", this, 1.6, 0.5, 4.0, 0.1));

    public TargetMarker() {
        super("TargetMarker", "Свечение на цели под прицелом", Category.RENDER, -1);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        class_4587 ms = context.matrixStack();
        // The pattern matches both test the hit and entity types and bind them; a missing matrix
        // stack, a block hit or a non-living entity ends the frame early.
        if (ms == null || !(mc.field_1765 instanceof class_3966 hit) || !(hit.method_17782() instanceof class_1309 target)) {
            return;
        }
        // Camera-relative centre of the target's box at the partial-tick position.
        class_243 pos = target.method_30950(mc.method_61966().method_60637(false));
        class_243 cam = context.camera().method_19326();
        float x = (float) (pos.field_1352 - cam.field_1352);
        // Half the box height from method_17940 lifts the point from the feet to the middle; a box
        // 1.8 tall puts it 0.9 up.
        float y = (float) (pos.field_1351 + target.method_5829().method_17940() * 0.5D - cam.field_1351);
        float z = (float) (pos.field_1350 - cam.field_1350);
        // The same pulse value both scales the size and is passed as drawBillboard's last
        // argument.
        float pulse = TargetMarkerGlowUtil.pulse(System.currentTimeMillis() / 1000.0D, 0.0F);

        TargetMarkerGlowUtil.beginGlowPass();
        // size.get() is a boxed number, narrowed to float before the pulse multiplies it.
        TargetMarkerGlowUtil.drawBillboard(context, ms, x, y, z, size.get().floatValue() * pulse,
                ThemeAllHelper.unifyArgb(color.resolveArgb()), pulse);
        TargetMarkerGlowUtil.endGlowPass();
        // endGlowPass leaves blending on.
        RenderSystem.disableBlend();
    }
}

/*
 * Draws a ring crosshair at the centre of the screen during the HUD pass, using
 * ShaderCrosshairRingRenderer. A full ring serves as the track, an arc over it shows attack
 * cooldown progress, and an optional centre dot is added. replacesVanillaCrosshair lets other code
 * ask whether the standard crosshair should be hidden.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.render.ShaderCrosshairRingRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class CircleCrosshair extends Quatavel.id.quatavel.client.module.Module {

    private final BooleanSetting replaceVanilla = addSetting(new BooleanSetting("Hide vanilla", this, true));
    private final BooleanSetting centerDot = addSetting(new BooleanSetting("Center dot", this, true));
    private final ColorSetting ringColor = addSetting(new ColorSetting("Ring", this, 0x55FFFFFF));
    private final ColorSetting cooldownColor = addSetting(new ColorSetting("Cooldown", this, 0xFFFFFFFF));
    private final NumberSetting radius = addSetting(new NumberSetting("Radius", this, 10.0, 4.0, 28.0, 0.5));
    private final NumberSetting thickness = addSetting(new NumberSetting("Thickness", this, 2.5, 1.0, 6.0, 0.5));

    public CircleCrosshair() {
        super("CircleCrosshair", "Кольцо прицела и прогресс задержки удара", Category.RENDER, -1);
    }

    /**
     * True only while the module is enabled and Hide vanilla is on.
     */
    public boolean replacesVanillaCrosshair() {
        return isEnabled() && replaceVanilla.isEnabled();
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            return;
        }
        // Nothing is drawn while the HUD is hidden or when there is no window to measure.
        if (mc.field_1690.field_1842 || mc.method_22683() == null) {
            return;
        }

        class_746 player = mc.field_1724;
        // The player's attack cooldown progress, clamped to 0..1, sets how far the cooldown arc
        // sweeps.
        float progress = class_3532.method_15363(player.method_7261(tickDelta), 0f, 1f);

        float outer = radius.get().floatValue();
        // Thickness is floored at 0.5 and inner is kept non-negative. With the defaults, outer 10
        // and thick 2.5 give inner 7.5 and an edge softness aa of 1.125.
        float thick = Math.max(0.5f, thickness.get().floatValue());
        float inner = Math.max(0f, outer - thick);
        float aa = Math.max(0.5f, thick * 0.45f);
        int ringArgb = ThemeAllHelper.unifyArgb(ringColor.resolveArgb());
        int cdArgb = ThemeAllHelper.unifyArgb(cooldownColor.resolveArgb());

        // Scaled window size, so the centre matches GUI coordinates.
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        float cx = sw * 0.5f;
        float cy = sh * 0.5f;

        // The push here must stay paired with the pop at the end. The translation lets every ring
        // be drawn around the origin.
        context.method_51448().method_22903();
        context.method_51448().method_46416(cx, cy, 0f);
        // Starts at −π/2, the top of the screen because screen y grows downward. A sweep of 1
        // draws the full background track.
        ShaderCrosshairRingRenderer.drawRing(context, inner, outer, -(float) Math.PI * 0.5f, 1f, aa, ringArgb);
        // Near-zero progress is skipped, so no sliver is drawn right after an attack.
        if (progress > 0.001f) {
            ShaderCrosshairRingRenderer.drawRing(context, inner, outer, -(float) Math.PI * 0.5f, progress, aa, cdArgb);
        }
        if (centerDot.isEnabled()) {
            // The dot radius is thick × 0.35 capped at 1.2, for example 0.875 at thickness 2.5. An
            // inner radius of 0 makes it a filled disc.
            float dotR = Math.min(1.2f, thick * 0.35f);
            ShaderCrosshairRingRenderer.drawRing(context, 0f, dotR, -(float) Math.PI * 0.5f, 1f, aa * 0.85f, cdArgb);
        }
        context.method_51448().method_22909();
    }
}

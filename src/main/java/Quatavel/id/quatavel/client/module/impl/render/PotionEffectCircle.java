/*
 * On each HUD frame, walks the player's active status effects and draws two concentric rings per
 * effect, a full background ring and a partial ring for the time left, stepping 26 px right per
 * effect from 20 px in and 20 px above the window's bottom edge. fullDurations outlives frames: it
 * keeps the largest remaining duration ever seen per effect key, which is the denominator of the
 * arc. Nothing is drawn without a player or a window.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.render.ShaderCrosshairRingRenderer;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * A ring for each active status effect in a row at the bottom left of the screen; its arc is the
 * part of the effect's time still left, against the longest time seen for that effect.
 */
@Environment(EnvType.CLIENT)
public class PotionEffectCircle extends Module {
    private final ColorSetting ringColor = addSetting(new ColorSetting("Ring", this, 0x55FFFFFF));
    private final ColorSetting timeColor = addSetting(new ColorSetting("Time", this, 0xFFFFFFFF));

    /**
     * Keyed by method_5579's result; entries are never removed, so once a key has been seen with a
     * long duration, a later shorter one under the same key starts with a partial arc.
     */
    private final Map<Object, Integer> fullDurations = new HashMap<>();

    public PotionEffectCircle() {
        super("PotionEffectCircle", "Potion effect time as circles", Category.RENDER, -1);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.method_22683() == null) {
            return;
        }
        int ring = ThemeAllHelper.unifyArgb(ringColor.resolveArgb());
        int time = ThemeAllHelper.unifyArgb(timeColor.resolveArgb());
        // The row's vertical position is 20 px above the height from method_4502.
        float y = mc.method_22683().method_4502() - 20f;
        float x = 20f;
        for (class_1293 effect : player.method_6026()) {
            // merge with Math::max both stores a new maximum and returns the value to divide by:
            // stored 600 with current 400 keeps and returns 600.
            int full = fullDurations.merge(effect.method_5579(), effect.method_5584(), Math::max);
            // Example: 400 of 600 left gives an arc of about 0.667; a stored value of 0 or below
            // falls back to a full ring instead of dividing by zero.
            float left = full > 0 ? (float) effect.method_5584() / full : 1f;
            // Push and pop around the translate so each pair of rings is drawn at its own slot's
            // origin and the offsets do not accumulate.
            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y, 0f);
            ShaderCrosshairRingRenderer.drawRing(context, 7f, 10f, ShaderCrosshairRingRenderer.ARC_START_TOP, 1f, 1f, ring);
            // Same radii as the background ring, so the time arc lies exactly over it, starting
            // from the top.
            ShaderCrosshairRingRenderer.drawRing(context, 7f, 10f, ShaderCrosshairRingRenderer.ARC_START_TOP, left, 1f, time);
            context.method_51448().method_22909();
            x += 26f;
        }
    }
}

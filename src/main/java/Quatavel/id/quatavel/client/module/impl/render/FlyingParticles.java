/*
 * Keeps its own list of float arrays rather than BillboardParticles. Each client tick moves and
 * ages them, drops the expired ones and adds one new particle at the bottom edge. Each HUD frame
 * draws them as 3-pixel rounded dots whose alpha falls with age, and disabling clears the list.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.render.TargetMarkerGlowUtil;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Round particles that fly up the screen over the HUD, from the bottom edge, fading out as they
 * go. Positions are in scaled screen pixels.
 */
@Environment(EnvType.CLIENT)
public class FlyingParticles extends Module {
    /**
     * With one spawn per tick, the list holds at most 100 particles, aged 0 to 99.
     */
    private static final int LIFE_TICKS = 100;

    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xAAFFFFFF));

    /** x, y, horizontal speed, vertical speed, age in ticks. */
    private final List<float[]> particles = new ArrayList<>();
    private final Random random = new Random();

    public FlyingParticles() {
        super("FlyingParticles", "Particles flying up the screen", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        particles.clear();
    }

    @Override
    public void onClientTick() {
        class_310 mc = class_310.method_1551();
        // Nothing moves or spawns while method_22683() is null.
        if (mc.method_22683() == null) {
            return;
        }
        // The order is move, age, drop at 100, then spawn, so a new particle is drawn once at its
        // start point before it first moves.
        for (float[] p : particles) {
            p[0] += p[2];
            p[1] += p[3];
            p[4]++;
        }
        particles.removeIf(p -> p[4] >= LIFE_TICKS);
        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();
        // A particle starts at a random x across the width and at y equal to the height.
        // Horizontal speed is -0.5 to 0.5 and vertical speed is -1.5 to -3.5 per tick, so it
        // climbs about 150 to 350 pixels over its life.
        particles.add(new float[]{random.nextFloat() * width, height, (random.nextFloat() - 0.5f), -1.5f - random.nextFloat() * 2f, 0});
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        int argb = ThemeAllHelper.unifyArgb(color.resolveArgb());
        for (float[] p : particles) {
            // The dot is centred on the point by offsetting half of its 3-pixel size, and radius
            // 1.5 makes it round.
            DisplayUtils.drawRoundedRect(context, p[0] - 1.5f, p[1] - 1.5f, 3f, 3f, 1.5f,
                    TargetMarkerGlowUtil.withAlpha(argb, 1f - p[4] / LIFE_TICKS));
        }
    }
}

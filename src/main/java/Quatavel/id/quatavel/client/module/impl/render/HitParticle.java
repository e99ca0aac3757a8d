/*
 * Works like HitBubbles, but each hit sprays twelve star particles from one point at half of
 * method_17940() above method_23318(). They get random velocities, gravity 0.04 and a 20-tick
 * life. Each world frame draws them at a fixed size, and disabling clears both the particles and
 * the watcher.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.render.ParticleBillboardUtil;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1309;

/**
 * Bursts of star particles from the living entity under the crosshair each time it is hurt. They
 * fall under gravity and fade out within a second.
 */
@Environment(EnvType.CLIENT)
public class HitParticle extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    private final BillboardParticles particles = new BillboardParticles();
    private final Random random = new Random();
    private final HitWatcher hits = new HitWatcher();

    public HitParticle() {
        super("HitParticle", "Particles when an entity is hit", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        particles.clear();
        hits.reset();
    }

    @Override
    public void onClientTick() {
        // With gravity at 0.04 per tick, an upward start of 0.3 turns downward after about 7.5
        // ticks.
        particles.tick(0.04);
        class_1309 target = hits.newHit();
        if (target != null) {
            double y = target.method_23318() + target.method_5829().method_17940() * 0.5;
            for (int i = 0; i < 12; i++) {
                // All twelve start at the same point. Horizontal speeds are ±0.15 and vertical
                // speeds 0 to 0.3, so the burst sprays upward.
                particles.spawn(target.method_23317(), y, target.method_23321(),
                        (random.nextDouble() - 0.5) * 0.3, random.nextDouble() * 0.3, (random.nextDouble() - 0.5) * 0.3, 20);
            }
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // With growth 0 the stars keep half size 0.12 and only fade.
        particles.render(context, ParticleBillboardUtil.idForStem("star"), 0.12f, 0f,
                ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

/*
 * Each client tick ages the particle pool and adds two particles at the player's feet height,
 * scattered over a 12 by 12 block square with a small horizontal drift and an upward speed; each
 * world frame draws the pool with the glow texture at size 0.1 in the theme-unified colour.
 * Disabling empties the pool.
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
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Glowing particles that rise from the ground around the player and fade out as they fly up. */
@Environment(EnvType.CLIENT)
public class WorldFlyingParticle extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    private final BillboardParticles particles = new BillboardParticles();
    /**
     * Unseeded, so spawn positions differ from run to run.
     */
    private final Random random = new Random();

    public WorldFlyingParticle() {
        super("WorldFlyingParticle", "Particles flying up around the player", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        particles.clear();
    }

    @Override
    public void onClientTick() {
        // Ticked before the player check, so existing particles keep ageing with no player.
        particles.tick(0.0);
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // Two new particles a tick, anywhere within 6 blocks of the player on each horizontal axis.
        for (int i = 0; i < 2; i++) {
            particles.spawn(player.method_23317() + (random.nextDouble() - 0.5) * 12, player.method_23318(),
                    player.method_23321() + (random.nextDouble() - 0.5) * 12,
                    (random.nextDouble() - 0.5) * 0.02, 0.03 + random.nextDouble() * 0.03, (random.nextDouble() - 0.5) * 0.02, 80);
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // Drawn at 0.1, against the 0.6 TotemAngel passes, so these render as small specks.
        particles.render(context, ParticleBillboardUtil.idForStem("glow"), 0.1f, 0f,
                ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

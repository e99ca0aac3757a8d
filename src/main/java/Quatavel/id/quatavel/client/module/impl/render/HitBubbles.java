/*
 * Couples a HitWatcher with BillboardParticles. Each client tick ages the bubbles and, when newHit
 * returns a target, spawns three bubbles at 0.6 × method_17940() of its box above method_23318().
 * Each world frame draws them, and disabling clears both the bubbles and the watcher.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1309;
import net.minecraft.class_2960;

/**
 * Bubbles that rise from the living entity under the crosshair each time it is hurt, growing to
 * twice their size and fading out over two seconds.
 */
@Environment(EnvType.CLIENT)
public class HitBubbles extends Module {
    private static final class_2960 BUBBLE = class_2960.method_60655("quatavel", "textures/texturex/circle.png");

    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xAA66CCFF));

    private final BillboardParticles bubbles = new BillboardParticles();
    private final Random random = new Random();
    private final HitWatcher hits = new HitWatcher();

    public HitBubbles() {
        super("HitBubbles", "Bubbles when an entity is hit", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        bubbles.clear();
        hits.reset();
    }

    @Override
    public void onClientTick() {
        // Existing bubbles age before new ones spawn, so a fresh bubble is first drawn at age 0.
        bubbles.tick(0.0);
        class_1309 target = hits.newHit();
        if (target != null) {
            double y = target.method_23318() + target.method_5829().method_17940() * 0.6;
            for (int i = 0; i < 3; i++) {
                // Bubbles scatter ±0.3 horizontally and rise 0.02 per tick with no gravity, which
                // is 0.8 over their 40-tick life.
                bubbles.spawn(target.method_23317() + (random.nextDouble() - 0.5) * 0.6, y,
                        target.method_23321() + (random.nextDouble() - 0.5) * 0.6, 0.0, 0.02, 0.0, 40);
            }
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // Half size 0.2 with growth 1 approaches 0.4 by the end of a bubble's life.
        bubbles.render(context, BUBBLE, 0.2f, 1f, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

/*
 * Spawns one paper sheet per client tick, scattered over an 8 by 8 area 4 above the player.
 * BillboardParticles drifts each sheet for 100 ticks without gravity, each world frame draws them,
 * and disabling clears them.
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

/** Sheets of paper that drift down around the player from above its head. */
@Environment(EnvType.CLIENT)
public class FlyPaper extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    private final BillboardParticles sheets = new BillboardParticles();
    private final Random random = new Random();

    public FlyPaper() {
        super("FlyPaper", "Paper flying around the player", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        sheets.clear();
    }

    @Override
    public void onClientTick() {
        // Ticking comes before the player check, so existing sheets keep moving and expiring even
        // while field_1724 is null.
        sheets.tick(0.0);
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // The (r - 0.5) * 8 offsets span -4 to 4. A fall of 0.04 per tick over 100 ticks is 4.0,
        // bringing a sheet back to the height it was spawned above, with a random horizontal drift
        // of up to ±0.02 per tick.
        sheets.spawn(player.method_23317() + (random.nextDouble() - 0.5) * 8, player.method_23318() + 4.0,
                player.method_23321() + (random.nextDouble() - 0.5) * 8,
                (random.nextDouble() - 0.5) * 0.04, -0.04, (random.nextDouble() - 0.5) * 0.04, 100);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // Half size 0.15 with growth 0 keeps every sheet the same size, so only alpha changes.
        sheets.render(context, ParticleBillboardUtil.idForStem("paper"), 0.15f, 0f,
                ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

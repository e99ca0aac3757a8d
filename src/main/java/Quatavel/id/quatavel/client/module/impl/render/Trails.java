/*
 * Records the player's position each client tick once it has moved more than 0.05 from the last
 * stored point, keeping at most 40 points, and each world frame joins consecutive points into line
 * segments drawn 0.1 above them. The list is shared by the tick and render callbacks and emptied
 * on disable, so re-enabling starts a fresh trail.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** A line behind the player through its last 40 positions, sampled each tick it moves. */
@Environment(EnvType.CLIENT)
public class Trails extends Module {
    private static final int MAX_POINTS = 40;

    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    /**
     * Oldest first; the last entry is the newest sample.
     */
    private final List<class_243> points = new ArrayList<>();

    public Trails() {
        super("Trails", "A trail behind the player", Category.CUSTOM_PLAYER, -1);
    }

    @Override
    public void onDisable() {
        points.clear();
    }

    @Override
    public void onClientTick() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        class_243 pos = player.method_19538();
        // Standing still adds no points, so the existing trail stays until the player moves.
        if (points.isEmpty() || points.get(points.size() - 1).method_1022(pos) > 0.05) {
            points.add(pos);
            if (points.size() > MAX_POINTS) {
                // Removing index 0 drops the oldest point; a list grown to 41 returns to 40.
                points.remove(0);
            }
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        List<double[]> segments = new ArrayList<>();
        // Fewer than two points produce no segments; n points produce n - 1.
        for (int i = 1; i < points.size(); i++) {
            class_243 a = points.get(i - 1);
            class_243 b = points.get(i);
            // Each end is raised 0.1 above its sampled position.
            segments.add(new double[]{a.field_1352, a.field_1351 + 0.1, a.field_1350, b.field_1352, b.field_1351 + 0.1, b.field_1350});
        }
        WorldShapes.lines(context, segments, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

/*
 * Every world frame rebuilds the outline edges of five small cubes from wall-clock time and the
 * interpolated player position, then draws them all in a single WorldShapes.lines call. No state
 * is kept between frames, so all motion comes from System.currentTimeMillis.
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

/** Five small cube outlines that circle the player, each bobbing up and down. */
@Environment(EnvType.CLIENT)
public class FlyCubes extends Module {
    private static final int CUBES = 5;
    /**
     * This is half of each cube's side, so every cube is 0.24 wide.
     */
    private static final double HALF = 0.12;

    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    public FlyCubes() {
        super("FlyCubes", "Cubes flying around the player", Category.RENDER, -1);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // This is the same position lookup with the frame's tick delta that Hat and HitColor use.
        class_243 pos = player.method_30950(class_310.method_1551().method_61966().method_60637(false));
        // Time is in seconds as a double, so the orbit speed does not depend on the frame rate.
        double time = System.currentTimeMillis() / 1000.0;
        List<double[]> edges = new ArrayList<>();
        for (int i = 0; i < CUBES; i++) {
            // The cubes are spaced 2π/5 (72°) apart and turn at 0.8 rad/s, one full orbit in about
            // 7.9 s, at radius 1.2.
            double angle = time * 0.8 + i * Math.PI * 2 / CUBES;
            double cx = pos.field_1352 + Math.cos(angle) * 1.2;
            // Each cube floats 1.0 above pos and bobs ±0.3 at 2 rad/s. Adding i shifts each cube's
            // phase by one radian.
            double cy = pos.field_1351 + 1.0 + Math.sin(time * 2 + i) * 0.3;
            double cz = pos.field_1350 + Math.sin(angle) * 1.2;
            // The twelve edges: four along each axis.
            for (int a = -1; a <= 1; a += 2) {
                for (int b = -1; b <= 1; b += 2) {
                    // Each array is one edge, laid out as x1, y1, z1, x2, y2, z2. With a and b
                    // each ±1, the three adds cover x-, y- and z-edges, giving 12 per cube and 60
                    // per frame.
                    edges.add(new double[]{cx - HALF, cy + a * HALF, cz + b * HALF, cx + HALF, cy + a * HALF, cz + b * HALF});
                    edges.add(new double[]{cx + a * HALF, cy - HALF, cz + b * HALF, cx + a * HALF, cy + HALF, cz + b * HALF});
                    edges.add(new double[]{cx + a * HALF, cy + b * HALF, cz - HALF, cx + a * HALF, cy + b * HALF, cz + HALF});
                }
            }
        }
        // The colour is resolved once per frame and used for every edge.
        WorldShapes.lines(context, edges, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

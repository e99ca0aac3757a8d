/*
 * Builds, every world frame, six small line drawings that orbit the player's interpolated position
 * 1.6 blocks out and 1.2 blocks up, turning at 0.4 radians per second. Each glyph's five points
 * are random offsets fixed once in the constructor from a seeded generator, so the shapes never
 * change; only each glyph's centre and side axis move with time. Every consecutive pair of points
 * becomes one stroke, and all strokes go to WorldShapes.lines in a single call with the
 * theme-unified colour.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Glyphs drawn in lines that slowly circle the player: each is a fixed zigzag of four strokes in
 * the plane facing away from the player.
 */
@Environment(EnvType.CLIENT)
public class LineGlyphs extends Module {
    /**
     * Six glyphs spaced evenly, 2π/6 radians (60 degrees) apart on the circle.
     */
    private static final int GLYPHS = 6;
    /**
     * Five points give four strokes per glyph; a shapes row stores the pairs interleaved, so it
     * has ten entries.
     */
    private static final int POINTS = 5;

    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));

    /** Per glyph, the side and height offset of each point, fixed once. */
    private final double[][] shapes = new double[GLYPHS][POINTS * 2];

    public LineGlyphs() {
        super("LineGlyphs", "Line glyphs around the player", Category.RENDER, -1);
        // A fixed seed means every instance, in every session, draws the same shapes.
        Random random = new Random(7);
        for (double[] shape : shapes) {
            for (int p = 0; p < shape.length; p++) {
                // Each offset falls in [-0.2, 0.2) blocks; for example nextDouble 0.75 gives 0.25
                // * 0.4 = 0.1.
                shape[p] = (random.nextDouble() - 0.5) * 0.4;
            }
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        class_243 pos = player.method_30950(class_310.method_1551().method_61966().method_60637(false));
        // Wall-clock seconds, so the orbit speed does not depend on frame or tick rate.
        double time = System.currentTimeMillis() / 1000.0;
        List<double[]> strokes = new ArrayList<>();
        for (int i = 0; i < GLYPHS; i++) {
            // Example: at time 0, glyph 3 sits at angle π, directly on the player's -X side.
            double angle = time * 0.4 + i * Math.PI * 2 / GLYPHS;
            double cx = pos.field_1352 + Math.cos(angle) * 1.6;
            double cy = pos.field_1351 + 1.2;
            double cz = pos.field_1350 + Math.sin(angle) * 1.6;
            // The side axis is tangent to the circle, so each glyph faces away from the player.
            double sx = -Math.sin(angle);
            double sz = Math.cos(angle);
            double[] s = shapes[i];
            // p + 1 < POINTS stops at the last pair; at p = 3 the read of s[p * 2 + 3] reaches
            // index 9, the row's last entry.
            for (int p = 0; p + 1 < POINTS; p++) {
                // Six doubles per stroke, start x, y, z then end x, y, z; the side offset is
                // scaled along (sx, sz) and the height offset is added straight to y.
                strokes.add(new double[]{
                        cx + sx * s[p * 2], cy + s[p * 2 + 1], cz + sz * s[p * 2],
                        cx + sx * s[p * 2 + 2], cy + s[p * 2 + 3], cz + sz * s[p * 2 + 2]});
            }
        }
        WorldShapes.lines(context, strokes, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

/*
 * Each world frame asks the world for entities in the player's box grown by 64. It keeps living
 * ones whose field_6235 is above zero and turns each box into twelve triangles. All of them are
 * drawn in one WorldShapes.triangles call with one colour, and nothing is kept between frames.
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
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

/** Covers each hurt living entity within 64 blocks with its box filled in the hit colour. */
@Environment(EnvType.CLIENT)
public class HitColor extends Module {
    /**
     * The default colour is 0x66FF0000.
     */
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0x66FF0000));

    public HitColor() {
        super("HitColor", "Colour of hit entities", Category.RENDER, -1);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        // The world is needed for the search and the player for its centre, so either being null
        // skips the frame.
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        // Read once per frame and reused for every entity.
        float tickDelta = mc.method_61966().method_60637(false);
        List<double[]> triangles = new ArrayList<>();
        for (class_1297 entity : mc.field_1687.method_8335(mc.field_1724, mc.field_1724.method_5829().method_1014(64.0D))) {
            // Only a positive field_6235 counts, and any positive value gets the same colour.
            if (entity instanceof class_1309 living && living.field_6235 > 0) {
                // The box moved to the frame's interpolated position, where the game draws the entity.
                class_243 offset = living.method_30950(tickDelta).method_1020(living.method_19538());
                addBox(triangles, living.method_5829().method_997(offset));
            }
        }
        // A single call covers every box, even when no entity matched and the list is empty.
        WorldShapes.triangles(context, triangles, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }

    /** Two triangles for each of the six faces. */
    private static void addBox(List<double[]> out, class_238 b) {
        // Each array holds the box's two values on one axis.
        double[] xs = {b.field_1323, b.field_1320};
        double[] ys = {b.field_1322, b.field_1325};
        double[] zs = {b.field_1321, b.field_1324};
        // side picks one of the two opposite faces on each axis, so the loop adds 2 × 6 = 12
        // triangles per box.
        for (int side = 0; side < 2; side++) {
            double x = xs[side];
            double y = ys[side];
            double z = zs[side];
            // Each face is split along its diagonal into two triangles that share their first and
            // third corners.
            out.add(new double[]{x, ys[0], zs[0], x, ys[1], zs[0], x, ys[1], zs[1]});
            out.add(new double[]{x, ys[0], zs[0], x, ys[1], zs[1], x, ys[0], zs[1]});
            out.add(new double[]{xs[0], y, zs[0], xs[1], y, zs[0], xs[1], y, zs[1]});
            out.add(new double[]{xs[0], y, zs[0], xs[1], y, zs[1], xs[0], y, zs[1]});
            out.add(new double[]{xs[0], ys[0], z, xs[1], ys[0], z, xs[1], ys[1], z});
            out.add(new double[]{xs[0], ys[0], z, xs[1], ys[1], z, xs[0], ys[1], z});
        }
    }
}

/*
 * Each world frame builds a 24-segment circle around a point 1.9 above the interpolated player
 * position. It draws that circle as triangles fanned to an apex for Chinahat, or as line segments
 * for any other style. Nothing is kept between frames.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * A hat over the player's head outside first person: Chinahat is a cone, Nimbus a ring floating
 * above the head.
 */
@Environment(EnvType.CLIENT)
public class Hat extends Module {
    /**
     * 24 segments of 15° each.
     */
    private static final int SEGMENTS = 24;

    private final ModeSetting style = addSetting(new ModeSetting("Style", this, "Chinahat", "Chinahat", "Nimbus"));
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0x99FFFFFF));

    public Hat() {
        super("Hat", "A hat over the player's head", Category.CUSTOM_PLAYER, -1);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1690.method_31044().method_31034()) {
            return;
        }
        // The frame's interpolated position, where the game draws the player.
        class_243 pos = player.method_30950(mc.method_61966().method_60637(false));
        double x = pos.field_1352;
        double y = pos.field_1351 + 1.9;
        double z = pos.field_1350;
        // Any style string other than Chinahat draws the ring.
        boolean cone = "Chinahat".equals(style.get());
        // Chinahat is a 0.6-radius rim at 1.9 with its apex 0.3 higher. Nimbus is a 0.3-radius
        // ring at 2.15.
        double radius = cone ? 0.6 : 0.3;
        double ringY = cone ? y : y + 0.25;
        List<double[]> shapes = new ArrayList<>();
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = i * Math.PI * 2 / SEGMENTS;
            double a1 = (i + 1) * Math.PI * 2 / SEGMENTS;
            // The edge joins two consecutive points on the circle. At i = 23, a1 is 2π, so the
            // last edge closes back to the first point.
            double[] edge = {x + Math.cos(a0) * radius, ringY, z + Math.sin(a0) * radius,
                    x + Math.cos(a1) * radius, ringY, z + Math.sin(a1) * radius};
            // A cone entry is nine numbers, the apex and then both rim points, forming one
            // triangle. A ring entry is the six-number edge itself.
            shapes.add(cone ? new double[]{x, y + 0.3, z, edge[0], edge[1], edge[2], edge[3], edge[4], edge[5]} : edge);
        }
        int argb = ThemeAllHelper.unifyArgb(color.resolveArgb());
        // Triangles take nine numbers per entry and lines take six, so the draw call must match
        // the shape built above.
        if (cone) {
            WorldShapes.triangles(context, shapes, argb);
        } else {
            WorldShapes.lines(context, shapes, argb);
        }
    }
}

/*
 * Each world frame outside first person, builds two flat triangles at the player's back, one per
 * side, and hands them to WorldShapes.triangles in one call. The shared root point is 0.2 blocks
 * behind the interpolated position and 1.3 up; each wing's tip and lower corner are placed from
 * the body's facing, the side sign and a flap angle driven by wall-clock time. Nothing is drawn
 * without a player or in first person.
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

/** Two flapping wings on the player's back, drawn outside first person. */
@Environment(EnvType.CLIENT)
public class Wings extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xCCFFFFFF));

    public Wings() {
        super("Wings", "Wings on the player's back", Category.CUSTOM_PLAYER, -1);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1690.method_31044().method_31034()) {
            return;
        }
        // The wings sit on the body, so they turn with the body's yaw, not the head's.
        double yaw = Math.toRadians(player.field_6283);
        // Facing and side directions on the ground plane (yaw 0 faces +Z).
        double fx = -Math.sin(yaw);
        double fz = Math.cos(yaw);
        // Flap angle in radians, between -0.4 and 0.4, advancing four radians of phase per second,
        // so one beat takes about 1.57 s.
        double flap = Math.sin(System.currentTimeMillis() / 1000.0 * 4.0) * 0.4;
        class_243 pos = player.method_30950(mc.method_61966().method_60637(false));
        // Subtracting the facing moves the root 0.2 behind the body.
        double rootX = pos.field_1352 - fx * 0.2;
        double rootY = pos.field_1351 + 1.3;
        double rootZ = pos.field_1350 - fz * 0.2;
        List<double[]> triangles = new ArrayList<>();
        // side runs -1 then 1, so one loop body yields both mirrored wings.
        for (int side = -1; side <= 1; side += 2) {
            // The side axis is the facing turned a quarter, mirrored for the left wing; the wing
            // swings back by the flap angle.
            double out = Math.cos(flap) * 0.9;
            double back = 0.3 + Math.sin(flap) * 0.9;
            double tipX = rootX + side * fz * out - fx * back;
            double tipZ = rootZ - side * fx * out - fz * back;
            // The lower corner lies 60 percent of the way to the tip horizontally.
            double lowX = rootX + side * fz * out * 0.6 - fx * back * 0.6;
            double lowZ = rootZ - side * fx * out * 0.6 - fz * back * 0.6;
            // Vertex order: root, tip 0.35 above the root, lower corner 0.6 below it.
            triangles.add(new double[]{rootX, rootY, rootZ, tipX, rootY + 0.35, tipZ, lowX, rootY - 0.6, lowZ});
        }
        WorldShapes.triangles(context, triangles, ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

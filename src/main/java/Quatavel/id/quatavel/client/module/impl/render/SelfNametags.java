/*
 * Every HUD frame, projects a point 2.2 blocks above the player's interpolated position to screen
 * space and draws the player's display name there, centred horizontally over a rounded background
 * box. Nothing is drawn without a player, in first person, or when the projection gives null. The
 * text width from the font drives both the box size and the centring.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.WorldToScreen;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** Shows the player's own name tag over its head outside first person. */
@Environment(EnvType.CLIENT)
public class SelfNametags extends Module {
    private static final float FONT_SIZE = 9f;

    private final ColorSetting background = addSetting(new ColorSetting("Background", this, 0x88000000));
    private final ColorSetting text = addSetting(new ColorSetting("Text", this, 0xFFFFFFFF));

    public SelfNametags() {
        super("SelfNametags", "Your own name tag", Category.RENDER, -1);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1690.method_31044().method_31034()) {
            return;
        }
        class_243 pos = player.method_30950(tickDelta);
        // p holds screen x then y; a null result means no tag this frame.
        int[] p = WorldToScreen.project(pos.field_1352, pos.field_1351 + 2.2, pos.field_1350);
        if (p == null) {
            return;
        }
        String name = player.method_5476().getString();
        // Measured at the same FONT_SIZE used for drawing, so the box and the centring match the
        // drawn text.
        float w = Fonts.sfui.getWidth(name, FONT_SIZE);
        // The box has 3 px padding either side, starts 2 px above the text point and is FONT_SIZE
        // + 4 tall; a 40 px name gives a 46 by 13 box starting 23 px left of the projected x.
        DisplayUtils.drawRoundedRect(context, p[0] - w / 2f - 3f, p[1] - 2f, w + 6f, FONT_SIZE + 4f, 2f,
                background.resolveArgb());
        // The background colour is used as resolved, while only the text colour goes through
        // unifyArgb.
        Fonts.sfui.drawText(context, name, p[0] - w / 2f, p[1], ThemeAllHelper.unifyArgb(text.resolveArgb()), FONT_SIZE);
    }
}

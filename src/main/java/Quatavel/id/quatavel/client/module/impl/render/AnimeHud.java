/*
 * Draws a fixed 64 by 96 texture, scaled by one setting, against the bottom-right of whatever
 * context it is handed. It has no tick or world hooks, so it draws only when
 * renderOverQuatavelClickGui is called.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/** An anime picture in the bottom-right corner over the ClickGUI. */
@Environment(EnvType.CLIENT)
public class AnimeHud extends Module {
    private static final class_2960 TEXTURE = class_2960.method_60655("quatavel", "textures/gui/anime.png");
    private static final int TEX_W = 64;
    private static final int TEX_H = 96;

    /**
     * Scale runs from 0.5 to 3.0 in steps of 0.1 and starts at 1.5.
     */
    private final NumberSetting scale = addSetting(new NumberSetting("Scale", this, 1.5, 0.5, 3.0, 0.1));

    public AnimeHud() {
        super("AnimeHud", "Аниме-картинка поверх ClickGUI", Category.RENDER, -1);
    }

    /** Called by ClickGUI3 every frame; draws only while the module is enabled. */
    public void renderOverQuatavelClickGui(class_332 ctx, float delta) {
        if (!isEnabled()) {
            return;
        }
        // Both sizes are rounded to whole pixels. At scale 1.5 the picture is 96 by 144.
        int w = (int) Math.round(TEX_W * scale.get());
        int h = (int) Math.round(TEX_H * scale.get());
        // x takes the width plus an 8-pixel gap off method_51421(), and y takes the height off
        // method_51443(), so the picture's right and bottom edges sit 8 pixels in and flush,
        // respectively.
        int x = ctx.method_51421() - w - 8;
        int y = ctx.method_51443() - h;
        // The texture's own size is passed as both the region size and the texture size, so the
        // whole image is stretched into w by h.
        ctx.method_25293(class_1921::method_62277, TEXTURE, x, y, 0f, 0f, w, h, TEX_W, TEX_H, TEX_W, TEX_H, -1);
    }
}

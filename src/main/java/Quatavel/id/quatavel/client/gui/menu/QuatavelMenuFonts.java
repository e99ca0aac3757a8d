/*
 * Groups the float font sizes the menu uses into one non-instantiable holder; TITLE_HIT_H reuses
 * TITLE, so the title's hit height follows its size.
 */
package Quatavel.id.quatavel.client.gui.menu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class QuatavelMenuFonts {
    public static final float TITLE = 22.0f;
    public static final float TITLE_HIT_H = TITLE;
    public static final float BODY = 10f;
    public static final float SUBTITLE = 10.5f;
    public static final float SMALL = 8f;
    public static final float BUTTON = 10f;

    private QuatavelMenuFonts() {}
}

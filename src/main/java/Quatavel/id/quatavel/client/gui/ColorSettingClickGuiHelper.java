/*
 * Draws a color setting as a tall row or a compact row, and maps a mouse position back to the part
 * of that row under it. Each draw method and its pick counterpart work out the same offsets from
 * the right edge. A caller draws with drawTall or drawCompact, then passes the same x, y and w to
 * pickTall or pickCompact to learn whether a point is on the effect-mode chip, the open area or
 * neither. The swatch color is the setting's resolved ARGB passed through the caller's operator.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import java.util.function.IntUnaryOperator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Shared color row layout for the click GUIs.
 */
@Environment(EnvType.CLIENT)
public final class ColorSettingClickGuiHelper {
    public static final int HIT_NONE = -2;
    public static final int HIT_SPEED = 8;
    /** Effect mode chip */
    public static final int HIT_MODE = 9;
    /**
     * Returned for a point in the right-hand area that holds the color label or dots and the
     * swatch.
     */
    public static final int HIT_OPEN = 10;

    /**
     * These heights bound the vertical hit test in the pick methods, and the tall one is also the
     * drawn background height.
     */
    private static final int ROW_TALL = 40;
    private static final int ROW_COMPACT = 30;

    private ColorSettingClickGuiHelper() {}

    public static void drawTall(class_332 context, int x, int y, int w, ColorSetting setting, IntUnaryOperator themeTint) {
        DisplayUtils.drawRoundedRect(context, x, y, w, ROW_TALL, 10f, ColorUtils.rgba(255, 255, 255, 9));
        Fonts.sfui.drawText(context, setting.getDisplayName(), x + 10, y + 13, 0xFFFFFFFF, 9f);

        String modeLabel = ModI18n.colorEffectModeLabel(setting.getEffectMode());
        int modeW = 62;
        // The chip sits 100 pixels left of the right edge, leaving room for the label and swatch,
        // and pickTall repeats these numbers. With w = 300 the chip spans x + 138 to x + 200.
        int modeX = x + w - modeW - 100;
        int modeY = y + 12;

        DisplayUtils.drawRoundedRect(context, modeX, modeY, modeW, 16f, 5f, ColorUtils.rgba(255, 255, 255, 18));
        Fonts.sfui.drawText(context, modeLabel, modeX + 6, modeY + 4, 0xFFFFFFFF, 7.5f);

        Fonts.sfui.drawText(context, ModI18n.ui("color"), x + w - 72, y + 14, ColorUtils.rgba(185, 190, 205, 255), 7f);

        DisplayUtils.drawRoundedRect(context, x + w - 34, y + 10, 22, 22f, 6f, themeTint.applyAsInt(setting.resolveArgb()));
    }

    public static void drawCompact(class_332 context, int x, int y, int w, ColorSetting setting, IntUnaryOperator accentArgb) {
        Fonts.sfui.drawText(context, setting.getDisplayName(), x + 4, y + 2, ColorUtils.rgba(235, 235, 235, 220), 7f);
        String m = switch (setting.getEffectMode()) {
            case SOLID -> "S";
            case BLEND -> "B";
            case ASTOLFO -> "A";
        };
        // The chip is the letter's measured width plus 8 pixels of padding, and pickCompact
        // measures the same letter at the same size.
        int modeW = Math.round(Fonts.sfui.getWidth(m, 7f)) + 8;
        int modeX = x + w - modeW - 52;
        DisplayUtils.drawRoundedRect(context, modeX, y + 1, modeW, 10f, 3f, ColorUtils.rgba(60, 62, 80, 220));
        Fonts.sfui.drawText(context, m, modeX + 4, y + 3, 0xFFFFFFFF, 7f);
        Fonts.sfui.drawText(context, "···", x + w - 40, y + 3, ColorUtils.rgba(190, 195, 210, 240), 7.5f);
        DisplayUtils.drawRoundedRect(context, x + w - 22, y + 2, 14, 14f, 3f, accentArgb.applyAsInt(setting.resolveArgb()));
    }

    public static int pickTall(double mouseX, double mouseY, int x, int y, int w, ColorSetting s) {
        // Edges are inclusive, so a point exactly on x + w or y + ROW_TALL still counts as inside.
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + ROW_TALL) return HIT_NONE;
        int modeW = 62;
        int modeX = x + w - modeW - 100;
        int modeY = y + 12;
        // The chip is tested first, but it ends 100 pixels from the right edge and the open zone
        // starts at 80, so the two never overlap.
        if (mouseX >= modeX && mouseX <= modeX + modeW && mouseY >= modeY && mouseY <= modeY + 16)
            return HIT_MODE;
        // No right bound is checked here because the row test above already caps mouseX at x + w.
        if (mouseX >= x + w - 80 && mouseY >= y + 6 && mouseY <= y + ROW_TALL - 4) return HIT_OPEN;
        return HIT_NONE;
    }

    public static int pickCompact(double mouseX, double mouseY, int x, int y, int w, ColorSetting s) {
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + ROW_COMPACT) return HIT_NONE;
        String m = switch (s.getEffectMode()) {
            case SOLID -> "S";
            case BLEND -> "B";
            case ASTOLFO -> "A";
        };
        int modeW = Math.round(Fonts.sfui.getWidth(m, 7f)) + 8;
        int modeX = x + w - modeW - 52;
        if (mouseX >= modeX && mouseX <= modeX + modeW && mouseY >= y + 1 && mouseY <= y + 11)
            return HIT_MODE;
        // This zone starts 44 pixels from the right edge and covers the dots and swatch, while the
        // mode chip ends 52 pixels from it.
        if (mouseX >= x + w - 44 && mouseY >= y && mouseY <= y + ROW_COMPACT) return HIT_OPEN;
        return HIT_NONE;
    }

    public static void applyTall(ColorSetting s, int hit, double mouseX, int sliderX, int sliderW) {}

    public static void applyCompact(ColorSetting s, int hit, double mouseX, int sliderX, int sliderW) {}
}

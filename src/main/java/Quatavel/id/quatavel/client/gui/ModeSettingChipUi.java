/*
 * Lays out a mode setting as a label above wrapping chips, one per mode, and lets a left click
 * select a mode. layoutChips is the one source of chip positions: rowHeight measures with it at
 * the origin, draw paints from it, and tryClick hit-tests against it. Draw and tryClick must
 * therefore get the same x, y and width. The selected chip takes the accent tint and a hovered one
 * the hover shade.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Full-text mode chips.
 */
@Environment(EnvType.CLIENT)
public final class ModeSettingChipUi {

    private static final float LABEL_FS = 9f;
    private static final float CHIP_FS = 7.5f;
    private static final int GAP = 4;
    private static final int CHIP_H = 18;
    private static final int LABEL_TOP = 4;
    private static final int CHIPS_TOP = LABEL_TOP + 18;

    @Environment(EnvType.CLIENT)
    public record Chip(int x, int y, int w, int h, String mode) {}

    private ModeSettingChipUi() {}

    /**
     * The height is relative to the row top, since layout runs at the origin and adds 4 below the
     * last chip. Chips on two rows give 22 + 22 + 18 + 4 = 66, and no modes give a fixed 44.
     */
    public static int rowHeight(ModeSetting m, int bw) {
        var modes = m.getModes();
        if (modes.isEmpty()) {
            return CHIPS_TOP + 22;
        }
        var chips = layoutChips(0, 0, bw, m);
        Chip last = chips.getLast();
        return last.y + last.h + 4;
    }

    public static List<Chip> layoutChips(int bx, int topY, int bw, ModeSetting m) {
        List<Chip> rects = new ArrayList<>();
        // The usable width is the box width less a 10-pixel margin on each side, and never less
        // than 80.
        int inner = Math.max(80, bw - 20);
        int rowStart = bx + 10;
        int cx = rowStart;
        int cy = topY + CHIPS_TOP;
        for (String opt : m.getModes()) {
            String label = m.getDisplayMode(opt);
            int chipW = Math.round(Fonts.sfui.getWidth(label, CHIP_FS)) + 14;
            // A chip wraps only when it is not first in its row, so a chip wider than the row sits
            // alone on its own line. With bw 200 the right limit is bx + 190: chips 70 wide land
            // at bx + 10 and bx + 84, and a third would end at bx + 228, so it moves down 22
            // pixels to bx + 10.
            if (cx > rowStart && cx + chipW > rowStart + inner) {
                cy += CHIP_H + GAP;
                cx = rowStart;
            }
            rects.add(new Chip(cx, cy, chipW, CHIP_H, opt));
            cx += chipW + GAP;
        }
        return rects;
    }

    public static void draw(class_332 context, int x, int y, int w, ModeSetting m, int mouseX, int mouseY) {
        Fonts.sfui.drawText(context, m.getDisplayName(), x + 10, y + LABEL_TOP, -1, LABEL_FS);
        String cur = m.get();
        for (Chip r : layoutChips(x, y, w, m)) {
            boolean hov = isHov(mouseX, mouseY, r.x, r.y, r.w, r.h);
            // The chip holds the raw mode key, which is compared with the current value, while the
            // shown text comes from getDisplayMode.
            boolean sel = r.mode.equals(cur);
            int bg = sel
                    ? ClickGui3Style.tint(ClickGuiPalette.accentRgba(56))
                    : (hov ? ClickGui3Style.ROW_HOVER : ClickGui3Style.ROW);
            DisplayUtils.drawRoundedRect(context, r.x, r.y, r.w, r.h, 6f, bg);
            int col = sel ? 0xFFFFFFFF : ClickGui3Style.TEXT_MUTED;
            Fonts.sfui.drawText(context, m.getDisplayMode(r.mode), r.x + 7, r.y + 5, col, CHIP_FS);
        }
    }

    public static boolean tryClick(double mx, double my, int button, int bx, int y, int bw, ModeSetting m) {
        // Only button 0, the left button, selects a mode.
        if (button != 0) {
            return false;
        }
        for (Chip chip : layoutChips(bx, y, bw, m)) {
            if (isHov(mx, my, chip.x, chip.y, chip.w, chip.h)) {
                // The first chip under the cursor wins. Chips in a row are separated by GAP, so at
                // most one matches.
                m.set(chip.mode);
                return true;
            }
        }
        return false;
    }

    private static boolean isHov(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }
}

/*
 * Builds the friends box for the click GUI from the stored friend names: a panel with a title, up
 * to 18 rows each with a red remove button, and a "+N more" line for the rest. computeHeight gives
 * the box height for scrolling, draw paints the box and returns its bottom edge, and
 * tryDeleteClick hit-tests the same rows to remove one friend and save the config. All three read
 * the stored list on every call and use the same 24-pixel header, 22-pixel row step and 18-row
 * limit.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.friend.FriendStorage;
import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Friends list box drawing.
 */
@Environment(EnvType.CLIENT)
public final class FriendListClickGui {

    private FriendListClickGui() {
    }

    /** Total height in pixels for scroll math (same rows as {@link #draw}). */
    public static int computeHeight() {
        // With 20 friends this gives 24 + 18 × 22 + 16 + 6 = 442. An empty list still reserves one
        // row for the empty message, giving 52.
        List<String> list = FriendStorage.getAll();
        int lineH = 22;
        int header = 24;
        return header + (list.isEmpty() ? lineH : Math.min(list.size(), 18) * lineH)
                + (list.size() > 18 ? 16 : 0) + 6;
    }

    /** Draws list box; returns y of bottom edge. */
    public static int draw(class_332 context, int x, int y, int width, int maxLabelChars, float titleSize, float rowSize) {
        List<String> list = new ArrayList<>(FriendStorage.getAll());
        int lineH = 22;
        int header = 24;
        int h = header + (list.isEmpty() ? lineH : Math.min(list.size(), 18) * lineH) + (list.size() > 18 ? 16 : 0) + 6;

        DisplayUtils.drawRoundedRect(context, x, y, width, h, 10f, ColorUtils.rgba(255, 255, 255, 9));
        Fonts.sfui.drawText(context, ModI18n.ui("friends_list"), x + 10, y + 8, 0xFFFFFFFF, titleSize);
        int ry = y + header;
        if (list.isEmpty()) {
            Fonts.sfui.drawText(context, ModI18n.ui("friends_none"), x + 10, ry + 4,
                    ColorUtils.rgba(160, 165, 175, 255), rowSize);
        } else {
            for (int i = 0; i < Math.min(list.size(), 18); i++) {
                String name = list.get(i);
                DisplayUtils.drawRoundedRect(context, x + 6, ry, width - 12, 18f, 6f, ColorUtils.rgba(0, 0, 0, 35));
                Fonts.sfui.drawText(context, truncate(name, maxLabelChars), x + 10, ry + 5, 0xFFE8E8F0, rowSize);
                // This is the 20 by 14 remove button, 6 pixels in from the right edge, and
                // tryDeleteClick tests this same box.
                DisplayUtils.drawRoundedRect(context, x + width - 26, ry + 2, 20, 14, 5f, ColorUtils.rgba(255, 80, 80, 120));
                ry += lineH;
            }
            if (list.size() > 18) {
                Fonts.sfui.drawText(context, "+" + (list.size() - 18) + " " + ModI18n.ui("friends_more"),
                        x + 10, ry + 2, ColorUtils.rgba(140, 140, 150, 255), rowSize - 0.5f);
            }
        }
        return y + h;
    }

    /**
     * @return true if a remove button was hit
     */
    public static boolean tryDeleteClick(double mouseX, double mouseY, int x, int blockTopY, int width) {
        List<String> list = new ArrayList<>(FriendStorage.getAll());
        if (list.isEmpty()) {
            return false;
        }
        // Rows start below the 24-pixel header, as in draw, so blockTopY must be the y that was
        // passed to draw.
        int ry = blockTopY + 24;
        int lineH = 22;
        for (int i = 0; i < Math.min(list.size(), 18); i++) {
            // Button bounds include their edges, and rows past the 18th are never tested.
            if (mouseX >= x + width - 26 && mouseX <= x + width - 6 && mouseY >= ry + 2 && mouseY <= ry + 16) {
                FriendStorage.remove(list.get(i));
                // FriendStorage has already written the removal to its own file. Only one
                // friend is removed per click.
                ConfigManager.save();
                return true;
            }
            ry += lineH;
        }
        return false;
    }

    private static String truncate(String s, int maxChars) {
        if (s == null || s.isEmpty()) {
            return "?";
        }
        if (s.length() <= maxChars) {
            return s;
        }
        // This keeps maxChars - 1 characters and adds an ellipsis, so the result is maxChars long.
        // With maxChars 10, a 14-character name becomes 9 characters plus "…".
        return s.substring(0, maxChars - 1) + "…";
    }
}

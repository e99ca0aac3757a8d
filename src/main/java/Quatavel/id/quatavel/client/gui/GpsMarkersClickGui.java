/*
 * Builds the GPS waypoint box for the click GUI from the stored waypoints: a titled panel with up
 * to 15 named rows, each with a red remove button, and a "+N more" line for the rest.
 * computeHeight gives the box height for scrolling, draw paints the box and returns its bottom
 * edge, and tryDeleteClick hit-tests the same rows to remove one waypoint and save the config.
 * Each call reads the stored list fresh, and the header of 24, row step of 22 and 15-row limit are
 * repeated in all three methods.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.gps.GpsStorage;
import Quatavel.id.quatavel.client.gps.GpsWaypoint;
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
 * GPS waypoint list box – mirrors {@link FriendListClickGui} layout.
 */
@Environment(EnvType.CLIENT)
public final class GpsMarkersClickGui {

    private GpsMarkersClickGui() {
    }

    /** Total height in pixels for scroll math (same rows as {@link #draw}). */
    public static int computeHeight() {
        List<GpsWaypoint> list = GpsStorage.getAll();
        // With 20 waypoints this gives 24 + 15 × 22 + 16 + 6 = 376. An empty list still reserves
        // one row for the empty message, giving 52.
        int visible = Math.min(list.size(), 15);
        int lineH = 22;
        int header = 24;
        return header + (list.isEmpty() ? lineH : visible * lineH)
                + (list.size() > 15 ? 16 : 0) + 6;
    }

    /** Draws list box; returns y of bottom edge. */
    public static int draw(class_332 context, int x, int y, int width, int maxLabelChars, float titleSize, float rowSize) {
        List<GpsWaypoint> list = new ArrayList<>(GpsStorage.getAll());
        int lineH = 22;
        int header = 24;
        int h = header + (list.isEmpty() ? lineH : Math.min(list.size(), 15) * lineH)
                + (list.size() > 15 ? 16 : 0) + 6;
        DisplayUtils.drawRoundedRect(context, x, y, width, h, 10f, ColorUtils.rgba(255, 255, 255, 9));
        Fonts.sfui.drawText(context, ModI18n.ui("gps_markers"), x + 10, y + 8, 0xFFFFFFFF, titleSize);
        int ry = y + header;
        if (list.isEmpty()) {
            Fonts.sfui.drawText(context, ModI18n.ui("gps_none"), x + 10, ry + 4,
                    ColorUtils.rgba(160, 165, 175, 255), rowSize);
        } else {
            for (int i = 0; i < Math.min(list.size(), 15); i++) {
                GpsWaypoint w = list.get(i);
                DisplayUtils.drawRoundedRect(context, x + 6, ry, width - 12, 18f, 6f, ColorUtils.rgba(0, 0, 0, 35));
                // A null name falls back to "?" before truncation, and truncate also turns an
                // empty name into "?".
                String label = truncate(w.name != null ? w.name : "?", maxLabelChars);
                Fonts.sfui.drawText(context, label, x + 10, ry + 5, 0xFFE8E8F0, rowSize);
                // This is the remove button, a 20 by 14 box 6 pixels from the right edge, matched
                // exactly by tryDeleteClick.
                DisplayUtils.drawRoundedRect(context, x + width - 26, ry + 2, 20, 14, 5f, ColorUtils.rgba(255, 80, 80, 120));
                ry += lineH;
            }
            if (list.size() > 15) {
                Fonts.sfui.drawText(context, "+" + (list.size() - 15) + " " + ModI18n.ui("gps_more"),
                        x + 10, ry + 2, ColorUtils.rgba(140, 140, 150, 255), rowSize - 0.5f);
            }
        }
        return y + h;
    }

    /**
     * @return true if a remove button was hit
     */
    public static boolean tryDeleteClick(double mouseX, double mouseY, int x, int blockTopY, int width) {
        List<GpsWaypoint> list = new ArrayList<>(GpsStorage.getAll());
        if (list.isEmpty()) {
            return false;
        }
        // Row positions repeat draw's layout, so blockTopY must equal the y given to draw.
        int ry = blockTopY + 24;
        int lineH = 22;
        for (int i = 0; i < Math.min(list.size(), 15); i++) {
            if (mouseX >= x + width - 26 && mouseX <= x + width - 6 && mouseY >= ry + 2 && mouseY <= ry + 16) {
                // Removal goes by id, not by name or position, so waypoints with the same name are
                // told apart.
                GpsStorage.removeById(list.get(i).id);
                // GpsStorage has already written the removal to its own file.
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
        // The result is maxChars long. For example, maxChars 8 turns "MountainBase" into
        // "MountaiÔÇª" (7 characters plus the ellipsis).
        return s.substring(0, maxChars - 1) + "…";
    }
}

/*
 * Shared colour constants and accent helpers for the ClickGUI look. The fixed colours are packed
 * ARGB with alpha in the top byte; the accent colours come from ClickGuiPalette and pass through
 * tint, so a theme can change them all in one place.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Colours of ClickGUI3 and the panels that share its look (HUD, target head). */
@Environment(EnvType.CLIENT)
public final class ClickGui3Style {
    /** Tint of the main glass panel. */
    public static final int PANEL = 0xB0101014;
    public static final int PANEL_EDGE = 0x30FFFFFF;
    public static final int SIDEBAR_GLASS = 0x60181820;
    public static final int ROW = 0x0DFFFFFF;
    public static final int ROW_HOVER = 0x1AFFFFFF;
    public static final int BTN = 0x12FFFFFF;
    public static final int BTN_HOVER = 0x22FFFFFF;
    public static final int SECTION = 0xFF8A8D99;
    public static final int TEXT_MUTED = 0xFFB4B8C4;
    public static final int TEXT_PLACEHOLDER = 0xFF6E7280;

    private ClickGui3Style() {
    }

    /** The opaque accent, already tinted. */
    public static int accentSolid() {
        // Alpha is fixed at 255 before tinting, so this accent is never translucent.
        return tint(ClickGuiPalette.accentOpaqueArgb());
    }

    /** The theme hook every accent colour of the GUI goes through. */
    public static int tint(int argb) {
        return ThemeAllHelper.tintArgb(argb);
    }
}

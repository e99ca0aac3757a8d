/*
 * A modal colour picker kept in static state: open loads one ColorSetting as HSB, the mouse
 * handlers change hue, saturation or brightness and write the setting at once, and render draws
 * from those same fields. Layout is recomputed from the screen size on every call, so handlers and
 * render must get the same size for the hit areas to match what is drawn. render reads setting
 * without a check, so it must only run while isOpen.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.font.Fonts;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.function.IntUnaryOperator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10142;
import net.minecraft.class_1041;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix4f;

/**
 * The colour picker over the ClickGUI, centred on the screen: a saturation/brightness square and
 * a hue bar edit the primary colour of one ColorSetting (its alpha is kept). A click outside or
 * Esc closes it; the config is saved when a drag ends.
 */
@Environment(EnvType.CLIENT)
public final class ColorPickerPopup {
    private static final int W = 170;
    private static final int H = 150;
    private static final int PAD = 10;
    private static final int SQ = 110;
    private static final int BAR_W = 14;
    private static final int TOP = 22;

    /**
     * Non-null exactly while the picker is open; cleared by Esc or by a click outside.
     */
    private static ColorSetting setting;
    private static float hue;
    private static float sat;
    private static float bri;
    /** 0 nothing, 1 the square, 2 the hue bar. */
    private static int dragging;

    private ColorPickerPopup() {
    }

    public static boolean isOpen() {
        return setting != null;
    }

    public static boolean isBlockingKeyboard() {
        return isOpen();
    }

    public static void open(ColorSetting s) {
        setting = s;
        int argb = s.get();
        // The alpha byte is dropped here and never edited; apply copies it back from the setting.
        float[] hsb = Color.RGBtoHSB(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, null);
        hue = hsb[0];
        sat = hsb[1];
        bri = hsb[2];
        dragging = 0;
    }

    /** Esc closes; every key is swallowed while the picker is open. */
    public static boolean handleKey(int keyCode) {
        if (keyCode == 256) {
            setting = null;
        }
        // Returns true for every key, so nothing else reacts to typing while the picker is shown.
        return true;
    }

    /** Starts a drag on the square or the hue bar; a click outside the panel closes it. */
    public static boolean handleMouseClick(double mx, double my, int button, int screenW, int screenH) {
        int px = (screenW - W) / 2;
        int py = (screenH - H) / 2;
        // Edges are inclusive; with a 400×300 screen the panel spans x 115..285 and y 75..225.
        if (mx < px || mx > px + W || my < py || my > py + H) {
            setting = null;
            return true;
        }
        // Only the left button starts a drag; other buttons inside the panel are consumed with no
        // effect.
        if (button == 0) {
            int sqX = px + PAD;
            int barX = sqX + SQ + 8;
            if (mx >= sqX && mx <= sqX + SQ && my >= py + TOP && my <= py + TOP + SQ) {
                dragging = 1;
            } else if (mx >= barX && mx <= barX + BAR_W && my >= py + TOP && my <= py + TOP + SQ) {
                dragging = 2;
            }
            // A click inside the panel but on neither control leaves dragging at 0, so apply
            // returns without a change.
            apply(mx, my, screenW, screenH);
        }
        return true;
    }

    public static boolean handleMouseDragged(double mx, double my, int button) {
        if (!isOpen() || dragging == 0) {
            return false;
        }
        // A drag event carries no screen size, so it is taken from the window here; it must equal
        // what render receives.
        class_1041 win = class_310.method_1551().method_22683();
        apply(mx, my, win.method_4486(), win.method_4502());
        return true;
    }

    public static void onMouseReleased(int button) {
        // Saves once per drag, on release, not on every move; a plain click also counts because it
        // already set dragging.
        if (dragging != 0 && button == 0) {
            dragging = 0;
            ConfigManager.save();
        }
    }

    private static void apply(double mx, double my, int screenW, int screenH) {
        int px = (screenW - W) / 2;
        int py = (screenH - H) / 2;
        // Both fractions are measured from the square's top-left corner and clamped, so dragging
        // past an edge pins the value; with px 115 and py 75, the point (180, 130) gives fx 0.5
        // and fy 0.3.
        float fx = clamp01((float) (mx - (px + PAD)) / SQ);
        float fy = clamp01((float) (my - (py + TOP)) / SQ);
        if (dragging == 1) {
            sat = fx;
            // Brightness grows upwards, so fy 0.3 gives 0.7.
            bri = 1f - fy;
        } else if (dragging == 2) {
            // The bar uses only the vertical fraction; fx is ignored.
            hue = fy;
        } else {
            return;
        }
        // HSBtoRGB returns an opaque colour, so its top byte is masked off and the setting's own
        // alpha is kept.
        setting.setArgb(setting.get() & 0xFF000000 | Color.HSBtoRGB(hue, sat, bri) & 0x00FFFFFF);
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    public static void render(class_332 ctx, int mouseX, int mouseY, int screenW, int screenH, IntUnaryOperator tint) {
        int px = (screenW - W) / 2;
        int py = (screenH - H) / 2;
        DisplayUtils.drawRoundedRect(ctx, px, py, W, H, 10f, 0xF0141418);
        Fonts.sfui.drawText(ctx, setting.getDisplayName(), px + PAD, py + 8, -1, 8f);
        int sqX = px + PAD;
        int sqY = py + TOP;
        int pure = Color.HSBtoRGB(hue, 1f, 1f) | 0xFF000000;
        ctx.method_51452();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // White to the pure hue across, then transparent to black down.
        quad(b, m, sqX, sqY, sqX + SQ, sqY + SQ, -1, pure, pure, -1);
        // Drawn over the first quad, going from transparent at the top to black at the bottom, so
        // it darkens the gradient downwards.
        quad(b, m, sqX, sqY, sqX + SQ, sqY + SQ, 0, 0, 0xFF000000, 0xFF000000);
        int barX = sqX + SQ + 8;
        // Six segments each blend between the hue stops i/6 and (i+1)/6, so the bar runs from red
        // back to red; each segment is SQ/6, about 18.3 pixels, tall.
        for (int i = 0; i < 6; i++) {
            int c0 = Color.HSBtoRGB(i / 6f, 1f, 1f) | 0xFF000000;
            int c1 = Color.HSBtoRGB((i + 1) / 6f, 1f, 1f) | 0xFF000000;
            float y0 = sqY + SQ * i / 6f;
            float y1 = sqY + SQ * (i + 1) / 6f;
            quad(b, m, barX, y0, barX + BAR_W, y1, c0, c0, c1, c1);
        }
        // All quads are buffered in b and drawn together here, so every quad has to be added
        // before this call.
        class_286.method_43433(b.method_60800());
        RenderSystem.disableBlend();
        int marker = tint.applyAsInt(0xFFFFFFFF);
        // The markers sit at the same fractions apply writes, sat across and 1 - bri down, centred
        // by the 2-pixel offset.
        DisplayUtils.drawRoundedRect(ctx, sqX + sat * SQ - 2, sqY + (1f - bri) * SQ - 2, 4, 4, 2f, marker);
        DisplayUtils.drawRoundedRect(ctx, barX - 1, sqY + hue * SQ - 1, BAR_W + 2, 2, 1f, marker);
        DisplayUtils.drawRoundedRect(ctx, px + PAD, sqY + SQ + 6, W - PAD * 2, 8, 3f, tint.applyAsInt(setting.get()));
    }

    /** Corners top-left, top-right, bottom-right, bottom-left. */
    private static void quad(class_287 b, Matrix4f m, float x0, float y0, float x1, float y1, int tl, int tr, int br, int bl) {
        // Vertices go out in the order top-left, bottom-left, bottom-right, top-right for every
        // quad.
        b.method_22918(m, x0, y0, 0f).method_39415(tl);
        b.method_22918(m, x0, y1, 0f).method_39415(bl);
        b.method_22918(m, x1, y1, 0f).method_39415(br);
        b.method_22918(m, x1, y0, 0f).method_39415(tr);
    }
}

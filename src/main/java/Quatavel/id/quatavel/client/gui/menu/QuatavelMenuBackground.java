/*
 * Fills the menu background, either with an image from resources or with a gradient built from the
 * accent colour. When the image resource exists, it is scaled to cover the whole screen, centred,
 * and overlaid with a light black dim. When it doesn't exist, a two-colour gradient derived from
 * MenuBackgroundSettings is drawn instead. The image's pixel size and the filter flag are cached
 * in static volatile fields on first draw, and invalidateMeta clears them. renderVignette is a
 * separate translucent overlay that callers draw on top.
 */
package Quatavel.id.quatavel.client.gui.menu;

import Quatavel.id.quatavel.client.util.render.ColorUtils;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;

import java.io.InputStream;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_9851;

@Environment(EnvType.CLIENT)
public final class QuatavelMenuBackground {
    public static final class_2960 BACKGROUND = class_2960.method_60655("quatavel", "textures/gui/mainmenu_background.png");

    /**
     * Alpha values on the 0–255 scale passed to ColorUtils.rgba.
     */
    private static final int VIGNETTE_ALPHA = 72;
    private static final int IMAGE_DIM_ALPHA = 40;

    /**
     * -1 marks the size as not yet measured; ensureMeta reloads while either value is not
     * positive.
     */
    private static volatile int texW = -1;
    private static volatile int texH = -1;
    private static volatile boolean linearFilterApplied;

    private QuatavelMenuBackground() {}

    /**
     * Clears the cached size and filter flag, so the next image draw reads the image again and
     * reapplies the filter.
     */
    public static void invalidateMeta() {
        texW = -1;
        texH = -1;
        linearFilterApplied = false;
    }

    public static void prepareFrame(class_310 client) {}

    public static void render(class_332 context, int screenW, int screenH) {
        // A zero or negative screen size draws nothing.
        if (screenW <= 0 || screenH <= 0) {
            return;
        }

        context.method_51452();

        class_310 client = class_310.method_1551();
        // A null client falls back to the gradient, because the image path needs the client's
        // resources.
        if (client != null && hasBackgroundImage(client)) {
            drawBackgroundImage(context, client, screenW, screenH);
            context.method_25294(0, 0, screenW, screenH, ColorUtils.rgba(0, 0, 0, IMAGE_DIM_ALPHA));
        } else {
            renderFallbackGradient(context, screenW, screenH);
        }
    }

    public static void renderVignette(class_332 context, int screenW, int screenH) {
        // The rectangle extends 1 px past every screen edge with radius 0, so the tint also covers
        // the border pixels.
        DisplayUtils.drawRoundedRect(context, -1, -1, screenW + 2, screenH + 2, 0, ColorUtils.rgba(0, 0, 0, VIGNETTE_ALPHA));
    }

    private static boolean hasBackgroundImage(class_310 client) {
        return client.method_1478().method_14486(BACKGROUND).isPresent();
    }

    private static void drawBackgroundImage(class_332 context, class_310 client, int screenW, int screenH) {
        ensureMeta(client);
        ensureLinearFilter(client);
        int tw = Math.max(1, texW);
        int th = Math.max(1, texH);
        // Cover scaling uses the larger of the two ratios. For example, a 1000×500 screen with a
        // 2000×2000 image gives scale max(0.5, 0.25) = 0.5, so dw = 1000, dh = 1000 and by = (500
        // − 1000) / 2 = −250, which crops equally top and bottom.
        double scale = Math.max((double) screenW / tw, (double) screenH / th);
        // Math.max keeps the drawn size at least the screen size even if the scaled value rounds
        // low.
        int dw = Math.max(screenW, (int) Math.ceil(tw * scale));
        int dh = Math.max(screenH, (int) Math.ceil(th * scale));
        int bx = (screenW - dw) / 2;
        int by = (screenH - dh) / 2;
        context.method_25293(class_1921::method_62277, BACKGROUND, bx, by, 0.0F, 0.0F, dw, dh, tw, th, tw, th, -1);
    }

    private static void renderFallbackGradient(class_332 context, int screenW, int screenH) {
        int accent = MenuBackgroundSettings.getAccentArgb();
        // Splits the ARGB accent into 0–255 channels; its alpha byte is ignored.
        int ar = accent >> 16 & 255;
        int ag = accent >> 8 & 255;
        int ab = accent & 255;

        // Top is a lifted copy of the accent and bottom a darkened one. For example, accent
        // 0x3040A0 (48, 64, 160) gives top (66, 80, 188) and bottom (16, 20, 64).
        int top = ColorUtils.rgba(
            clamp(ar + 18),
            clamp(ag + 16),
            clamp(ab + 28),
            255
        );
        int bottom = ColorUtils.rgba(
            clamp((int) (ar * 0.35F)),
            clamp((int) (ag * 0.32F)),
            clamp((int) (ab * 0.4F)),
            255
        );

        context.method_25296(0, 0, screenW, screenH, top, bottom);
    }

    private static void ensureMeta(class_310 client) {
        if (texW > 0 && texH > 0) {
            return;
        }
        Optional<class_3298> opt = client.method_1478().method_14486(BACKGROUND);
        // A missing resource stores 1920×1920, so scaling still has a positive size to work with.
        if (opt.isEmpty()) {
            texW = 1920;
            texH = 1920;
            return;
        }
        // Try-with-resources closes both the stream and the decoded image after the size is read.
        try (InputStream in = opt.get().method_14482();
             class_1011 img = class_1011.method_4309(in)) {
            texW = Math.max(1, img.method_4307());
            texH = Math.max(1, img.method_4323());
        } catch (Exception ignored) {
            texW = 1920;
            texH = 1920;
        }
    }

    private static void ensureLinearFilter(class_310 client) {
        // The flag is set only after a successful call, so a missing texture or a thrown error
        // makes the next draw try again.
        if (linearFilterApplied || client.method_1531() == null) {
            return;
        }
        class_1044 tex = client.method_1531().method_4619(BACKGROUND);
        if (tex == null) {
            return;
        }
        try {
            tex.method_65923(class_9851.field_52394, false);
            linearFilterApplied = true;
        } catch (Throwable ignored) {}
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}

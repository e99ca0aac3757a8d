/*
 * Draws an optional image scaled to fit a box, using a size read lazily from the PNG and cached in
 * a static field. invalidateMeta clears the cache so the next draw reads the size again.
 */
package Quatavel.id.quatavel.client.gui;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

/**
 * The image shown in the settings column while no module is selected, from the optional texture
 * textures/gui/settings_placeholder.png. Its size is read once from the PNG header and cached
 * until the next resource reload.
 */
@Environment(EnvType.CLIENT)
public final class ClickGuiSettingsPlaceholder {
    private static final class_2960 TEXTURE = class_2960.method_60655("quatavel", "textures/gui/settings_placeholder.png");
    /** Width and height; {0, 0} when the texture is missing, null until read. */
    private static int[] meta;

    private ClickGuiSettingsPlaceholder() {
    }

    public static void invalidateMeta() {
        // Call after resources reload, or a replaced image keeps the old size.
        meta = null;
    }

    /** Draws the image fitted and centred in the box; false when there is no image. */
    public static boolean drawInBox(class_332 ctx, int x, int y, int w, int h) {
        if (meta == null) {
            // A failed read also caches {0, 0}, so a missing texture is looked up once and not on
            // every frame.
            meta = readSize();
        }
        if (meta[0] <= 0 || meta[1] <= 0) {
            return false;
        }
        // The smaller ratio keeps the aspect, e.g. a 200×100 image in a 100×60 box gives scale
        // 0.5, a 100×50 result and a 5-pixel top margin.
        float scale = Math.min((float) w / meta[0], (float) h / meta[1]);
        int dw = Math.round(meta[0] * scale);
        int dh = Math.round(meta[1] * scale);
        // The source region and the texture size are both the image's own width and height, so the
        // whole image is drawn into dw×dh.
        ctx.method_25293(class_1921::method_62277, TEXTURE, x + (w - dw) / 2, y + (h - dh) / 2, 0f, 0f,
                dw, dh, meta[0], meta[1], meta[0], meta[1], -1);
        return true;
    }

    /** The PNG header holds the width and height as two big-endian ints at byte 16. */
    private static int[] readSize() {
        Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(TEXTURE);
        if (res.isEmpty()) {
            return new int[]{0, 0};
        }
        try (InputStream in = res.get().method_14482()) {
            DataInputStream data = new DataInputStream(in);
            // The 16 bytes are the 8-byte PNG signature plus the IHDR chunk's length and type, so
            // width and height come next.
            data.skipNBytes(16);
            return new int[]{data.readInt(), data.readInt()};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }
}

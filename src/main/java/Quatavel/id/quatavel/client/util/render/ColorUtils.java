/*
 * Static helpers that pack 8-bit channels into ARGB ints and blend two packed colours channel by
 * channel.
 */
package Quatavel.id.quatavel.client.util.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Packing and blending of ARGB colours. */
@Environment(EnvType.CLIENT)
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int rgba(int r, int g, int b, int a) {
        // Each channel is masked to 8 bits, so out-of-range input wraps instead of spilling into
        // the next channel: 300 becomes 44.
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    public static int rgb(int r, int g, int b) {
        return rgba(r, g, b, 255);
    }

    /** Each channel, alpha included, moves the fraction t from {@code from} toward {@code to}. */
    public static int blendColorsInt(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            // The unsigned shift keeps the top (alpha) byte from sign-extending.
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            // Blending 0xFF000000 toward 0x00FFFFFF at t = 0.5 gives 0x80808080, since each
            // channel rounds 127.5 up to 128.
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }
}

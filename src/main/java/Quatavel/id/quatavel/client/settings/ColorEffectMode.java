/*
 * Gives the three ways a colour setting can be drawn. The order of the constants matters, because
 * the colour setting steps through them by ordinal. A name that matches nothing falls back to
 * SOLID.
 */
package Quatavel.id.quatavel.client.settings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** How a ColorSetting is drawn: its own colour, a blend with the secondary one, or a hue cycle. */
@Environment(EnvType.CLIENT)
public enum ColorEffectMode {
    SOLID,
    BLEND,
    ASTOLFO;

    /** Matches the name case-insensitively; anything else gives SOLID. */
    public static ColorEffectMode fromString(String s) {
        for (ColorEffectMode mode : values()) {
            if (mode.name().equalsIgnoreCase(s)) {
                return mode;
            }
        }
        // A null or unknown name also lands here, because equalsIgnoreCase(null) is false for
        // every constant.
        return SOLID;
    }
}

/*
 * Holds a packed ARGB colour, and resolveArgb turns it into the colour to draw at this moment. The
 * colour comes from the effect mode, the secondary colour and the speed, using the system clock,
 * so two calls in the same frame can differ slightly. The primary colour's alpha is always kept.
 * Mode, secondary colour and speed are plain fields, separate from the stored value.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.module.Module;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** An ARGB colour with an effect mode, a secondary colour for BLEND and an effect speed. */
@Environment(EnvType.CLIENT)
public class ColorSetting extends Setting<Integer> {
    private ColorEffectMode effectMode = ColorEffectMode.SOLID;
    private int secondaryArgb = 0xFFFFFFFF;
    private double effectSpeed = 1.0;

    public ColorSetting(String name, Module parent, int argb) {
        super(name, parent, argb);
    }

    public void setArgb(int argb) {
        set(argb);
    }

    public ColorEffectMode getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(ColorEffectMode effectMode) {
        this.effectMode = effectMode;
    }

    /** SOLID → BLEND → ASTOLFO → SOLID. */
    public void cycleEffectMode() {
        ColorEffectMode[] modes = ColorEffectMode.values();
        // The modulo wraps the last constant back to the first, so adding a constant to the enum
        // extends the cycle without changing this code.
        effectMode = modes[(effectMode.ordinal() + 1) % modes.length];
    }

    public int getSecondaryArgb() {
        return secondaryArgb;
    }

    public void setSecondaryArgb(int secondaryArgb) {
        this.secondaryArgb = secondaryArgb;
    }

    public double getEffectSpeed() {
        return effectSpeed;
    }

    public void setEffectSpeed(double effectSpeed) {
        this.effectSpeed = effectSpeed;
    }

    /**
     * The colour to draw now, keeping this colour's alpha. At speed 1, BLEND goes from this colour to
     * the secondary one and back every 2 seconds, and ASTOLFO runs through all hues every 4 seconds.
     */
    public int resolveArgb() {
        int argb = get();
        // Phase is elapsed seconds scaled by speed, so speed 2 doubles both effects and speed 0
        // freezes them at phase 0.
        double phase = System.nanoTime() / 1.0e9 * effectSpeed;
        int rgb = switch (effectMode) {
            case SOLID -> argb;
            case BLEND -> {
                // A cosine ease: phase 0 gives t = 0 (the primary colour), phase 1 gives t = 1
                // (the secondary), phase 2 gives 0 again.
                double t = 0.5 - 0.5 * Math.cos(phase * Math.PI);
                // The values are shifted but not masked here, because mix keeps only the low byte
                // of each one.
                yield (mix(argb >> 16, secondaryArgb >> 16, t) << 16)
                        | (mix(argb >> 8, secondaryArgb >> 8, t) << 8)
                        | mix(argb, secondaryArgb, t);
            }
            // Hue is phase / 4 wrapped to 0..1, at half saturation and full brightness. At phase 1
            // the hue is 0.25.
            case ASTOLFO -> Color.HSBtoRGB((float) (phase / 4.0 % 1.0), 0.5F, 1.0F);
        };
        // The alpha of the stored colour always wins, so ASTOLFO and BLEND never change
        // transparency.
        return (argb & 0xFF000000) | (rgb & 0x00FFFFFF);
    }

    private static int mix(int a, int b, double t) {
        // Channels are linearly interpolated and rounded. For a = 0, b = 255 and t = 0.5 this
        // gives round(127.5) = 128.
        return (int) Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
    }

    /** The tall row that ClickGUI3 lays out: the 40 px drawn row and a 4 px gap. */
    public int clickGuiHeight() {
        return 44;
    }
}

/*
 * Holds a colour and a show-in-HUD flag. applyTo overwrites a fog vector's RGB in place, while
 * shouldShowInHud and getHudLabel give a HUD line its state and text. The module has no hooks of
 * its own.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.joml.Vector4f;

/**
 * Replaces the colour of the world fog (and the sky clear colour that shares it). Applied by
 * FogColorMixin on the game's fog colour computation.
 */
@Environment(EnvType.CLIENT)
public class FogColor extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFF8EB4FF));
    private final BooleanSetting showInHud = addSetting(new BooleanSetting("Show in HUD", this, true));

    public FogColor() {
        super("FogColor", "Custom fog colour", Category.RENDER, -1);
    }

    /** Sets the fog colour's RGB to the chosen colour; the game's alpha is kept. */
    public void applyTo(Vector4f fog) {
        // The colour is read with resolveArgb() and no unifyArgb, the same way getHudLabel reads
        // it, so the label matches the colour applied.
        int c = color.resolveArgb();
        // Each 8-bit channel becomes 0 to 1. 0xFF8EB4FF gives about 0.557, 0.706 and 1.0, and the
        // setting's alpha byte is ignored.
        fog.set(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f, fog.w);
    }

    public boolean shouldShowInHud() {
        return showInHud.isEnabled();
    }

    /** The colour as #RRGGBB. */
    public String getHudLabel() {
        // The mask drops alpha, and %06X pads with zeros, giving #8EB4FF for the default.
        // Locale.ROOT keeps the output the same in every locale.
        return String.format(Locale.ROOT, "#%06X", color.resolveArgb() & 0xFFFFFF);
    }
}

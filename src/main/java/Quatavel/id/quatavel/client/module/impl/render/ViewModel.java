/*
 * Holds fourteen numeric settings, seven per hand, that HeldItemRendererMixin reads through the
 * public fields: an offset on each axis, a rotation about each axis and a uniform scale. Defaults
 * are zero offset, zero rotation and scale 1. Offsets range from -2 to 2 in steps of 0.05,
 * rotations from -180 to 180 in whole degrees, and scale from 0.1 to 2 in steps of 0.05. There is
 * no logic beyond the settings themselves.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Moves, turns and scales each hand's held item. Applied by HeldItemRendererMixin; positions in
 * blocks, angles in degrees.
 */
@Environment(EnvType.CLIENT)
public class ViewModel extends Module {
    public final NumberSetting posMainX = addSetting(new NumberSetting("Main X", this, 0, -2, 2, 0.05));
    public final NumberSetting posMainY = addSetting(new NumberSetting("Main Y", this, 0, -2, 2, 0.05));
    public final NumberSetting posMainZ = addSetting(new NumberSetting("Main Z", this, 0, -2, 2, 0.05));
    public final NumberSetting rotMainX = addSetting(new NumberSetting("Main rotation X", this, 0, -180, 180, 1));
    public final NumberSetting rotMainY = addSetting(new NumberSetting("Main rotation Y", this, 0, -180, 180, 1));
    public final NumberSetting rotMainZ = addSetting(new NumberSetting("Main rotation Z", this, 0, -180, 180, 1));
    /**
     * Scale is bounded to 0.1..2, so it never reaches zero or turns negative.
     */
    public final NumberSetting mainScale = addSetting(new NumberSetting("Main scale", this, 1, 0.1, 2, 0.05));
    /**
     * The off-hand settings mirror the main-hand ones in defaults, ranges and steps.
     */
    public final NumberSetting posOffX = addSetting(new NumberSetting("Off X", this, 0, -2, 2, 0.05));
    public final NumberSetting posOffY = addSetting(new NumberSetting("Off Y", this, 0, -2, 2, 0.05));
    public final NumberSetting posOffZ = addSetting(new NumberSetting("Off Z", this, 0, -2, 2, 0.05));
    public final NumberSetting rotOffX = addSetting(new NumberSetting("Off rotation X", this, 0, -180, 180, 1));
    public final NumberSetting rotOffY = addSetting(new NumberSetting("Off rotation Y", this, 0, -180, 180, 1));
    public final NumberSetting rotOffZ = addSetting(new NumberSetting("Off rotation Z", this, 0, -180, 180, 1));
    public final NumberSetting offScale = addSetting(new NumberSetting("Off scale", this, 1, 0.1, 2, 0.05));

    public ViewModel() {
        super("ViewModel", "Held item position, rotation and scale per hand", Category.RENDER, -1);
    }
}

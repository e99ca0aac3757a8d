/*
 * Holds settings only; the mixins and BeautifulHandsRenderer named in the class comment read them
 * through the public fields and two checks. usesHmi is true only while enabled with the HMI
 * template chosen, whereas isSwingEnabled reports the module's state alone and is true under every
 * template.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * First-person swing templates (HeldItemRendererMixin), the HMI renderer (BeautifulHandsRenderer)
 * and a slower swing (LivingEntitySwingMixin).
 */
@Environment(EnvType.CLIENT)
public class SwingAnimation extends Module {
    /** Every name the mixin matches; HMI hands the whole draw to BeautifulHandsRenderer. */
    public final ModeSetting template = addSetting(new ModeSetting("Template", this, "Smooth",
            "Smooth", "HMI", "Default", "Alternative", "Tap", "Spin", "Twist", "Swipe", "Down", "Power",
            "Feast", "SideLock", "LowArc", "DeepSlash", "ReverseSwing", "BackDefault", "Whirl", "Block",
            "Bobrik", "SelfBack", "360", "DeadCode"));
    /** The HMI renderer's own swing pose. */
    public final ModeSetting attackMode = addSetting(new ModeSetting("Attack Mode", this, "Swing",
            "Swing", "Stab", "Chop"));
    /**
     * Off by default; the swing length it uses is the separate slowAnimValue setting below.
     */
    public final BooleanSetting slowAnim = addSetting(new BooleanSetting("Slow swing", this, false));
    /** Swing length in ticks; vanilla's is 6. */
    public final NumberSetting slowAnimValue = addSetting(new NumberSetting("Swing ticks", this, 12, 1, 40, 1));

    public SwingAnimation() {
        super("SwingAnimation", "Custom first-person swing", Category.RENDER, -1);
    }

    /**
     * An exact, case-sensitive match against the template name.
     */
    public boolean usesHmi() {
        return isEnabled() && "HMI".equals(template.get());
    }

    public boolean isSwingEnabled() {
        return isEnabled();
    }
}

/*
 * Exposes one check, hidesSidebar, true only while the module is on and its Hide toggle, on by
 * default, is also on; turning either off makes it false.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Scoreboard options; "Hide" skips the sidebar (InGameHudCrosshairMixin reads hidesSidebar). */
@Environment(EnvType.CLIENT)
public class ScoreboardFeatures extends Module {
    private final BooleanSetting hide = addSetting(new BooleanSetting("Hide", this, true));

    public ScoreboardFeatures() {
        super("ScoreboardFeatures", "Scoreboard sidebar options", Category.RENDER, -1);
    }

    public boolean hidesSidebar() {
        return isEnabled() && hide.isEnabled();
    }
}

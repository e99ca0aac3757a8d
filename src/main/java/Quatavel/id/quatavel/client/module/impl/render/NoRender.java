/*
 * Holds ten boolean settings, all off by default, for suppressing individual overlays, fog types
 * and grass. The module overrides no hooks, so each flag acts only where other code reads it.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NoRender extends Module {
    /**
     * The fields are public final so other code can read a flag directly, as with
     * noFireOverlay.isEnabled(). Renaming a field changes what that code must reference.
     */
    public final BooleanSetting noFireOverlay = addSetting(new BooleanSetting("No fire", this, false));
    public final BooleanSetting noPumpkinOverlay = addSetting(new BooleanSetting("No pumpkin blur", this, false));
    public final BooleanSetting noWorldFog = addSetting(new BooleanSetting("No world fog", this, false));
    public final BooleanSetting noWaterFog = addSetting(new BooleanSetting("No water fog", this, false));
    public final BooleanSetting noLavaFog = addSetting(new BooleanSetting("No lava fog", this, false));
    public final BooleanSetting noPowderSnowFog = addSetting(new BooleanSetting("No powder snow fog", this, false));
    public final BooleanSetting noPortalOverlay = addSetting(new BooleanSetting("No portal overlay", this, false));
    public final BooleanSetting noNauseaOverlay = addSetting(new BooleanSetting("No nausea wobble", this, false));
    public final BooleanSetting noVignette = addSetting(new BooleanSetting("No vignette", this, false));
    public final BooleanSetting noGrass = addSetting(new BooleanSetting("No grass", this, false));

    public NoRender() {
        super("NoRender", "Toggle HUD overlays and fog types", Category.RENDER, -1);
    }
}

/*
 * Names the module groups for the ClickGUI; every group is shown, and its label comes from
 * ClickGuiI18n for that constant.
 */
package Quatavel.id.quatavel.client.module;

import Quatavel.id.quatavel.client.i18n.ClickGuiI18n;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Top-level groups in the ClickGUI. */
@Environment(EnvType.CLIENT)
public enum Category {
    RENDER,
    CUSTOM_PLAYER,
    PLAYER;

    public boolean showInClickGui() {
        return true;
    }

    public String displayName() {
        return ClickGuiI18n.categoryLabel(this);
    }
}

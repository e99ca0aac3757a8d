/*
 * Holds no state: invalidateMeta does nothing, so calling it at any time has no effect.
 */
package Quatavel.id.quatavel.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The ClickGUI logo. Nothing draws it yet, so a resource reload has no cached size to drop. */
@Environment(EnvType.CLIENT)
public final class ClickGuiLogo {
    private ClickGuiLogo() {
    }

    public static void invalidateMeta() {
    }
}

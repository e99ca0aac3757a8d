/*
 * Derives the accent on every call by looking up the ClickGuiColor module, so a colour change or
 * toggle shows on the next frame with no cache to clear.
 */
package Quatavel.id.quatavel.client.gui;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.ClickGuiColor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The ClickGUI accent: the ClickGuiColor module's colour while it is enabled, else the default. */
@Environment(EnvType.CLIENT)
public final class ClickGuiPalette {
    private static final int DEFAULT_ACCENT = 0xFF8C7BFF;

    private ClickGuiPalette() {
    }

    /** The accent's RGB with the given alpha (0..255). Callers tint the result. */
    public static int accentRgba(int alpha) {
        ClickGuiColor module = QuatavelClient.getInstance().getModuleManager().getModule(ClickGuiColor.class);
        // A missing module counts as disabled.
        int rgb = module != null && module.isEnabled() ? module.getAccentArgb() : DEFAULT_ACCENT;
        // Only the low 24 bits of rgb are kept and the caller's alpha replaces the top byte, e.g.
        // alpha 128 with the default gives 0x808C7BFF; alpha 300 is masked to 44.
        return (alpha & 0xFF) << 24 | rgb & 0x00FFFFFF;
    }

    public static int accentOpaqueArgb() {
        return accentRgba(255);
    }
}

// Stand-in for Minecraft's InGameHud (class_329), for the host runner only.
package net.minecraft;

/** The in-game HUD; only its chat panel is kept. */
public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }

    /** renderCrosshair; the target of InGameHudCrosshairMixin. Draws nothing here. */
    public void method_1736(class_332 context, class_9779 tickCounter) {
    }

    /** renderScoreboardSidebar; the target of InGameHudCrosshairMixin. Draws nothing here. */
    public void method_1757(class_332 context, class_266 objective) {
    }

    /** renderVignetteOverlay, renderPortalOverlay, renderNauseaOverlay, renderOverlay (pumpkin blur,
     * powder snow); targets of InGameHudCrosshairMixin. Draw nothing here. */
    private void method_1735(class_332 context, class_1297 entity) {
    }

    private void method_1746(class_332 context, float nauseaStrength) {
    }

    private void method_61980(class_332 context, float distortionStrength) {
    }

    private void method_31977(class_332 context, class_2960 texture, float opacity) {
    }
}

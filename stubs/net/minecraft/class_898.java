// Stand-in for Minecraft's EntityRenderDispatcher (class_898), for the host runner only.
package net.minecraft;

import host.DrawStats;

/** Renders entities; an entity counts as one box of 24 vertices. */
public class class_898 {
    private final class_759 heldItemRenderer = new class_759();

    public class_759 method_43336() {
        return heldItemRenderer;
    }

    public void method_62424(class_1297 entity, double x, double y, double z, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        DrawStats.draw(24);
    }
}

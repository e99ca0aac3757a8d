// Stand-in for Minecraft's InGameOverlayRenderer (class_4603), for the host runner only.
package net.minecraft;

import host.DrawStats;

/** The screen overlays drawn over the first-person view. */
public class class_4603 {
    /** renderFireOverlay(matrices, vertexConsumers): two quads in one draw. */
    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers) {
        DrawStats.draw(8);
    }
}

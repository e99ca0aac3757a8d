// Stand-in for Minecraft's HeldItemRenderer (class_759), for the host runner only.
package net.minecraft;

import host.DrawStats;

/**
 * Draws the items in the player's hands. Declares the members the held-item mixins name (see
 * quatavel.refmap.json); the hand transforms are not modelled, and an item counts as one cube.
 */
public class class_759 {
    private float field_4043;
    private float field_4052;
    private class_1799 field_4047 = class_1799.field_8037;
    private class_1799 field_4048 = class_1799.field_8037;

    /**
     * An empty stack draws nothing here, not the bare arm the game draws for an empty main hand.
     */
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        method_3233(player, item, arm == class_1306.field_6183 ? class_811.field_4322 : class_811.field_4321,
                arm == class_1306.field_6182, matrices, vertexConsumers, light);
    }

    /**
     * These bodies are empty, so the matrices are never moved, unlike the game.
     */
    private void method_65816(float swingProgress, float equipProgress, class_4587 matrices, int armX, class_1306 arm) {
    }

    private void method_3218(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 stack, class_1657 player) {
    }

    private void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (!stack.method_7960()) {
            DrawStats.draw(24);
        }
    }

    /** renderItem: draws both hands; the target of HeldItemRendererMixin's HandShader hooks. Draws nothing here. */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers, class_746 player, int light) {
    }
}

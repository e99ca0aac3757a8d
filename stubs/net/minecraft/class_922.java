// Stand-in for Minecraft's LivingEntityRenderer (class_922), for the host runner only.
package net.minecraft;

/** Draws a living entity's model (the player's, with the default skin, here). */
public class class_922 {
    protected class_583<?> field_4737;

    public class_922(class_583<?> model) {
        this.field_4737 = model;
    }

    /** getOverlay(state, whiteOverlayProgress): the packed overlay UV of an entity that is not hurt. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        // Whether state is hurt is ignored: V is always 10, where the game uses 3 when hurt.
        return (int) (whiteOverlayProgress * 15.0F) | 10 << 16;
    }

    /** render(state, matrices, vertexConsumers, light). */
    public void method_4054(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23580(class_8685.DEFAULT.comp_1626()));
        field_4737.method_62100(matrices, vertices, light, method_23622(state, 0.0F), -1);
    }
}

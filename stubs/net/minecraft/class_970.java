// Stand-in for Minecraft's ArmorFeatureRenderer (class_970), for the host runner only.
package net.minecraft;

/** Draws worn armour; the stand-in player wears none, so nothing is drawn. */
public class class_970 {
    /** render(matrices, vertexConsumers, light, state, limbAngle, limbDistance). */
    public void method_17157(class_4587 matrices, class_4597 vertexConsumers, int light, class_10034 state,
                             float limbAngle, float limbDistance) {
    }
}

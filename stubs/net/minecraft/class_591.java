// Stand-in for Minecraft's PlayerEntityModel (class_591), for the host runner only.
package net.minecraft;

/** The player model: head, body, arms and legs under the root, each with its outer layer as a child. */
public class class_591 extends class_583<class_10055> {
    private final class_630 head;
    /** leftArm, rightArm, leftLeg, rightLeg. */
    public final class_630 field_27433, field_3401, field_3397, field_3392;

    public class_591() {
        super(createRoot());
        head = method_63512().method_32086("head");
        field_27433 = method_63512().method_32086("left_arm");
        field_3401 = method_63512().method_32086("right_arm");
        field_3397 = method_63512().method_32086("left_leg");
        field_3392 = method_63512().method_32086("right_leg");
    }

    private static class_630 createRoot() {
        class_5609 data = new class_5609();
        String[][] parts = {{"head", "hat"}, {"body", "jacket"}, {"right_arm", "right_sleeve"},
            {"left_arm", "left_sleeve"}, {"right_leg", "right_pants"}, {"left_leg", "left_pants"}};
        for (String[] p : parts) {
            // Every part and layer gets the same 8×12×4 box at pivot 0, unlike the game, whose
            // head, body, limbs and layers have their own sizes and places.
            data.method_32111()
                .method_32117(p[0], class_5606.method_32108().method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                    class_5603.method_32090(0.0F, 0.0F, 0.0F))
                .method_32117(p[1], class_5606.method_32108().method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                    class_5603.method_32090(0.0F, 0.0F, 0.0F));
        }
        return class_5607.method_32110(data, 64, 64).method_32109();
    }

    /** getHead(). */
    public class_630 method_2838() {
        return head;
    }
}

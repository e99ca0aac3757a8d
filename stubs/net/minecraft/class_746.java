// Stand-in for Minecraft's ClientPlayerEntity (class_746), for the host runner only.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** The local player. A jump lifts it off the ground; it falls back to the surface at y=64. */
public class class_746 extends class_742 {
    private double velocityY;
    /** Nausea intensity and its previous tick's value; nothing in the stand-in raises them. */
    public float field_44911;
    public float field_44912;

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public void method_6043() {
        if (method_24828()) {
            velocityY = 0.42;
            method_24830(false);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_24828()) {
            double y = method_23318() + velocityY;
            velocityY = (velocityY - 0.08) * 0.98;
            // The only floor is GROUND_Y, unlike the game, which collides with blocks.
            if (y <= class_1937.GROUND_Y && velocityY < 0) {
                y = class_1937.GROUND_Y;
                velocityY = 0;
                method_24830(true);
            }
            method_5814(method_23317(), y, method_23321());
        }
    }
}

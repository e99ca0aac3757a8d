// Stand-in for Minecraft's PlayerEntity (class_1657), for the host runner only.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player: profile, inventory, item cooldowns and the attack cooldown of a bare hand. */
public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    private int ticksSinceAttack;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ticksSinceAttack++;
        cooldowns.method_7903();
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.getName());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    /** The off hand is the inventory's slot 40. */
    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    /** An attack starts the cooldown over. */
    public void method_7350() {
        ticksSinceAttack = 0;
    }

    /** The attack cooldown progress, 0..1: a bare hand (attack speed 4) refills over 5 ticks. */
    public float method_7261(float tickDelta) {
        // The five ticks are fixed whatever is held; the game divides twenty by the attack speed
        // attribute, which held items change.
        return Math.max(0.0F, Math.min(1.0F, (ticksSinceAttack + tickDelta) / 5.0F));
    }
}

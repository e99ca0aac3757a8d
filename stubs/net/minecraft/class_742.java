// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742), for the host runner only.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player on the client, with skin textures. */
public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * Always the default skin, unlike the game's per-player textures.
     */
    public class_8685 method_52814() {
        return class_8685.DEFAULT;
    }
}

// Stand-in for Minecraft's PlayerListEntry (class_640), for the host runner only.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A tab-list entry: a profile and its skin. */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_8685 method_52810() {
        // Always the default skin, whatever the profile, unlike the game.
        return class_8685.DEFAULT;
    }
}

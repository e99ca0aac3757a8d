// Stand-in for Minecraft's PlayerSkinProvider (class_1071), for the host runner only.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Every profile gets the default skin. */
public class class_1071 {
    public class_8685 method_52862(GameProfile profile) {
        return class_8685.DEFAULT;
    }
}

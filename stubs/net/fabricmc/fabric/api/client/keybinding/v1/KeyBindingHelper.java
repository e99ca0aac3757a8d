// Stand-in for Fabric API's KeyBindingHelper, for the host runner only.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** The stand-in class_304 already keeps every binding it creates, as the game's options do. */
public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}

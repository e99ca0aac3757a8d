/*
 * Registers a single FriendListSetting bound to this module and overrides no hooks, so the friend
 * list lives entirely in that setting.
 */
package Quatavel.id.quatavel.client.module.impl.player;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.FriendListSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import org.lwjgl.glfw.GLFW;

/** Holds the friend list box; friends are added with .friend add in the chat. */
@Environment(EnvType.CLIENT)
public class FriendModule extends Module {
    public FriendModule() {
        // GLFW.GLFW_KEY_UNKNOWN is -1 in GLFW, the same key value the other modules pass as a
        // literal.
        super("Friends", "Список друзей, .friend add в чате", Category.PLAYER, GLFW.GLFW_KEY_UNKNOWN);
        addSetting(new FriendListSetting(this));
    }
}

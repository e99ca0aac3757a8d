/*
 * Declares only a name, a description, the PLAYER category and key -1. It overrides no hooks, so
 * enabling it changes nothing within this class.
 */
package Quatavel.id.quatavel.client.module.impl.player;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Registered by ModuleManager under this name; it holds only the enabled state and key bind. */
@Environment(EnvType.CLIENT)
public class FastLeftHandModule extends Module {
    public FastLeftHandModule() {
        super("FastLeftHand", "Fast left hand", Category.PLAYER, -1);
    }
}

/*
 * A placeholder setting with a null value, whose name marks the place where the friend list is
 * shown.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Holds no value: the ClickGUI shows the friend box (FriendListClickGui) in its place. */
@Environment(EnvType.CLIENT)
public class FriendListSetting extends Setting<Void> {
    public FriendListSetting(Module parent) {
        // The value is null, so no value-based code should read it.
        super("Friends list", parent, null);
    }
}

/*
 * A placeholder setting with a null value, whose name marks the place where the GPS marker list is
 * shown.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Holds no value: the ClickGUI shows the GPS waypoint box (GpsMarkersClickGui) in its place. */
@Environment(EnvType.CLIENT)
public class GpsMarkersSetting extends Setting<Void> {
    public GpsMarkersSetting(Module parent) {
        // Null value, as in FriendListSetting.
        super("GPS markers", parent, null);
    }
}

/*
 * Holds waypoints in a JsonListFile and saves after each change; removal matches a waypoint by its
 * id, not by name or position.
 */
package Quatavel.id.quatavel.client.gps;

import Quatavel.id.quatavel.client.config.JsonListFile;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * GPS waypoints in config/Quatavel/gps.json. The file is read on first use and written after
 * every change; ConfigManager does not store waypoints.
 */
@Environment(EnvType.CLIENT)
public final class GpsStorage {
    private static final JsonListFile<GpsWaypoint> FILE = new JsonListFile<>("gps.json", GpsWaypoint.class);

    private GpsStorage() {
    }

    public static List<GpsWaypoint> getAll() {
        return Collections.unmodifiableList(FILE.items());
    }

    public static void add(GpsWaypoint waypoint) {
        // No duplicate check: the same name and coordinates may be added twice, each with its own
        // id.
        FILE.items().add(waypoint);
        FILE.save();
    }

    public static void removeById(String id) {
        if (FILE.items().removeIf(w -> w.id.equals(id))) {
            FILE.save();
        }
    }
}

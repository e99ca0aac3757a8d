/*
 * A data holder that Gson writes as it is, so its public field names are the keys in gps.json.
 */
package Quatavel.id.quatavel.client.gps;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** One GPS waypoint: block coordinates in a dimension, stored by GpsStorage. */
@Environment(EnvType.CLIENT)
public class GpsWaypoint {
    public String id;
    public String name;
    /** The world key, e.g. minecraft:overworld. */
    public String dimension;
    public int x;
    public int y;
    public int z;

    public GpsWaypoint(String name, String dimension, int x, int y, int z) {
        // A fresh random id per construction gives removeById a key that stays unique even for
        // identical waypoints.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static String coordsLabel(int x, int y, int z) {
        // Space-separated, e.g. (10, 64, -20) gives 10 64 -20.
        return x + " " + y + " " + z;
    }
}

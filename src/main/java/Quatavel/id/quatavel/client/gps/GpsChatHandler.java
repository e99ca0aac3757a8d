/*
 * Parses a .gps command into whole-number coordinates and an optional name, stores a waypoint for
 * the current world's dimension through GpsStorage and confirms it in chat. Bad input is answered
 * with the usage line and never sent.
 */
package Quatavel.id.quatavel.client.gps;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Chat command {@code .gps X Y Z [name]}: adds a waypoint in the player's dimension. */
@Environment(EnvType.CLIENT)
public final class GpsChatHandler {
    private static final String USAGE = "[GPS] Usage: .gps <x> <y> <z> [name]";

    private GpsChatHandler() {
    }

    /** Returns true when the message is a .gps command; it is then answered here and not sent. */
    public static boolean tryConsume(String message) {
        if (!message.startsWith(".gps")) {
            return false;
        }
        // A limit of 5 keeps everything after z as one name, so .gps 10 64 -20 My Base names the
        // waypoint My Base.
        String[] parts = message.trim().split("\\s+", 5);
        // The exact first word rejects .gpsx; fewer than four words means a coordinate is missing.
        if (!parts[0].equals(".gps") || parts.length < 4) {
            say(USAGE);
            return true;
        }
        int x;
        int y;
        int z;
        try {
            // Only whole numbers parse; 10.5 or ~ falls to the usage line.
            x = Integer.parseInt(parts[1]);
            y = Integer.parseInt(parts[2]);
            z = Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            say(USAGE);
            return true;
        }
        String name = parts.length > 4 ? parts[4] : "GPS";
        class_310 client = class_310.method_1551();
        String dimension = client.field_1687.method_27983().method_29177().toString();
        GpsStorage.add(new GpsWaypoint(name, dimension, x, y, z));
        say("[GPS] Added " + name + " at " + GpsWaypoint.coordsLabel(x, y, z));
        return true;
    }

    private static void say(String text) {
        class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470(text));
    }
}

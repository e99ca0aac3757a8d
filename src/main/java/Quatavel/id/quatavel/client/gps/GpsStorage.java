package Quatavel.id.quatavel.client.gps;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * GPS waypoints in config/Quatavel/gps.json. The file is read on first use and written after
 * every change; ConfigManager does not store waypoints.
 */
@Environment(EnvType.CLIENT)
public final class GpsStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static List<GpsWaypoint> waypoints;

    private GpsStorage() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("Quatavel").resolve("gps.json");
    }

    public static List<GpsWaypoint> getAll() {
        return Collections.unmodifiableList(loaded());
    }

    public static void add(GpsWaypoint waypoint) {
        loaded().add(waypoint);
        save();
    }

    public static void removeById(String id) {
        if (loaded().removeIf(w -> w.id.equals(id))) {
            save();
        }
    }

    /** Drops the list held in memory, so the next use reads the file again. */
    static void reset() {
        waypoints = null;
    }

    private static List<GpsWaypoint> loaded() {
        if (waypoints == null) {
            waypoints = new ArrayList<>();
            Path file = file();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    List<GpsWaypoint> read = GSON.fromJson(reader, new TypeToken<List<GpsWaypoint>>() { }.getType());
                    if (read != null) {
                        waypoints.addAll(read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return waypoints;
    }

    private static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(waypoints, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

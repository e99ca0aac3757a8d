package Quatavel.id.quatavel.client.friend;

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
 * Friend nicknames in config/Quatavel/friends.json. The file is read on first use and written
 * after every change; ConfigManager does not store friends.
 */
@Environment(EnvType.CLIENT)
public final class FriendStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static List<String> friends;

    private FriendStorage() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("Quatavel").resolve("friends.json");
    }

    public static List<String> getAll() {
        return Collections.unmodifiableList(loaded());
    }

    /** Nicknames are compared ignoring case. */
    public static boolean contains(String name) {
        return loaded().stream().anyMatch(name::equalsIgnoreCase);
    }

    /** Returns false when the name is already a friend. */
    public static boolean add(String name) {
        if (contains(name)) {
            return false;
        }
        friends.add(name);
        save();
        return true;
    }

    public static void remove(String name) {
        if (loaded().removeIf(name::equalsIgnoreCase)) {
            save();
        }
    }

    /** Drops the list held in memory, so the next use reads the file again. */
    static void reset() {
        friends = null;
    }

    private static List<String> loaded() {
        if (friends == null) {
            friends = new ArrayList<>();
            Path file = file();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    List<String> read = GSON.fromJson(reader, new TypeToken<List<String>>() { }.getType());
                    if (read != null) {
                        friends.addAll(read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return friends;
    }

    private static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(friends, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * A case-insensitive set of nicknames over a JsonListFile: lookups scan the list, and each change
 * that alters it is saved to disk at once.
 */
package Quatavel.id.quatavel.client.friend;

import Quatavel.id.quatavel.client.config.JsonListFile;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Friend nicknames in config/Quatavel/friends.json. The file is read on first use and written
 * after every change; ConfigManager does not store friends.
 */
@Environment(EnvType.CLIENT)
public final class FriendStorage {
    private static final JsonListFile<String> FILE = new JsonListFile<>("friends.json", String.class);

    private FriendStorage() {
    }

    public static List<String> getAll() {
        // A read-only view of the live list, so it reflects later adds and removes.
        return Collections.unmodifiableList(FILE.items());
    }

    /** Nicknames are compared ignoring case. */
    public static boolean contains(String name) {
        return FILE.items().stream().anyMatch(name::equalsIgnoreCase);
    }

    /** Returns false when the name is already a friend. */
    public static boolean add(String name) {
        if (contains(name)) {
            return false;
        }
        // The name keeps the casing it was given; adding Steve after steve is refused, and the
        // stored entry stays steve.
        FILE.items().add(name);
        FILE.save();
        return true;
    }

    public static void remove(String name) {
        // Removes every entry that matches ignoring case, and writes only when something was
        // removed.
        if (FILE.items().removeIf(name::equalsIgnoreCase)) {
            FILE.save();
        }
    }
}

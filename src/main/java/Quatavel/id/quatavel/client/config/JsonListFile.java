/*
 * Keeps one list in memory per JSON file and mirrors it to disk. items loads the file lazily on
 * first use, and every later call returns that same mutable list, so callers edit it in place and
 * then call save to write the whole list back. The path is resolved under the Quatavel config
 * directory on each use.
 */
package Quatavel.id.quatavel.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A list kept in its own JSON file under config/Quatavel, for the stores that ConfigManager does
 * not write: it is read on first use and written by save after every change.
 */
@Environment(EnvType.CLIENT)
public final class JsonListFile<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final String fileName;
    private final Type type;
    private List<T> items;

    public JsonListFile(String fileName, Class<T> element) {
        this.fileName = fileName;
        // Gson needs the element class at runtime because of erasure, so the full List<T> type is
        // built here, e.g. List<GpsWaypoint> for gps.json.
        this.type = TypeToken.getParameterized(List.class, element).getType();
    }

    private Path file() {
        return ConfigManager.getQuatavelConfigDir().resolve(fileName);
    }

    /** The list held in memory, read from the file the first time. */
    public List<T> items() {
        // items is null only before the first load; it is never reset, so a failed read leaves an
        // empty list that is not read again.
        if (items == null) {
            items = new ArrayList<>();
            Path file = file();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    List<T> read = GSON.fromJson(reader, type);
                    // An empty file or one holding JSON null makes Gson return null, which counts
                    // as an empty list.
                    if (read != null) {
                        items.addAll(read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    public void save() {
        Path file = file();
        try {
            // Creates the config directory on first save; items() here also loads the file first
            // if nothing has read it yet.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(items(), writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

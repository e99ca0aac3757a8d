// Stand-in for Fabric Loader's FabricLoader, for the host runner only.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;

/** The game folder is the system property quatavel.gameDir (default "run"); mods come from fabric.mod.json. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("quatavel.gameDir", "run")).resolve("config");
    }

    /** Only the mod whose fabric.mod.json is on the classpath is known. */
    public Optional<ModContainer> getModContainer(String id) {
        // The file is parsed again on every call, so each call returns a new ModContainer, where
        // Fabric Loader hands back the same one.
        try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) {
                return Optional.empty();
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!id.equals(json.get("id").getAsString())) {
                return Optional.empty();
            }
            return Optional.of(new ModContainer(json));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

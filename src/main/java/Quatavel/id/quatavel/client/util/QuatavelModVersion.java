/*
 * Reads the version string of the "quatavel" mod from the Fabric loader metadata.
 */
package Quatavel.id.quatavel.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** The mod's version as its fabric.mod.json states it. */
@Environment(EnvType.CLIENT)
public final class QuatavelModVersion {
    private QuatavelModVersion() {
    }

    public static String friendly() {
        // When no container with that id is loaded, the result is "?" instead of an exception.
        return FabricLoader.getInstance().getModContainer("quatavel")
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse("?");
    }
}

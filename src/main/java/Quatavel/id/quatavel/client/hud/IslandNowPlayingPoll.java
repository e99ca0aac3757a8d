/*
 * Holds only an empty warmupNative, so calling it at startup does nothing.
 */
package Quatavel.id.quatavel.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Now-playing source for the island. There is no native reader and nothing reads now-playing
 * data, so there is nothing to warm up.
 */
@Environment(EnvType.CLIENT)
public final class IslandNowPlayingPoll {
    private IslandNowPlayingPoll() {
    }

    /** Called once when the client has started. */
    public static void warmupNative() {
    }
}

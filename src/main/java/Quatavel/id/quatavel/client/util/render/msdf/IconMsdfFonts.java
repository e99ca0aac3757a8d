/*
 * Caches the sidebar icon atlases by name. A missing atlas is cached as well and is looked up
 * again only after clearCache.
 */
package Quatavel.id.quatavel.client.util.render.msdf;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The icon atlases of the sidebar, loaded on first use and dropped on a resource reload. */
@Environment(EnvType.CLIENT)
public final class IconMsdfFonts {
    /**
     * Values are Optionals, so an absent atlas is remembered as empty instead of being loaded
     * again on each call.
     */
    private static final Map<String, Optional<MsdfFont>> CACHE = new HashMap<>();

    private IconMsdfFonts() {
    }

    /** Tab icons; null when the atlas is missing. */
    public static MsdfFont icons() {
        return get("icons");
    }

    /** HUD icons; null when the atlas is missing. */
    public static MsdfFont hudIcons() {
        return get("hud_icons");
    }

    public static void clearCache() {
        // Clearing lets the next icons() or hudIcons() call read the atlas from the current
        // resources.
        CACHE.clear();
    }

    private static MsdfFont get(String name) {
        // The first call for a name runs MsdfFont.load, and later calls return the cached result,
        // null included.
        return CACHE.computeIfAbsent(name, n -> Optional.ofNullable(MsdfFont.load(n))).orElse(null);
    }
}

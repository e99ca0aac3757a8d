// Stand-in for Minecraft's TextureManager (class_1060), for the host runner only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Textures by id, created on first lookup as the game loads them. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /**
     * Any id yields an empty texture here; the game loads it from resources.
     */
    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, k -> new class_1044());
    }
}

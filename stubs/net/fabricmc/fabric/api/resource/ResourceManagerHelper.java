// Stand-in for Fabric API's ResourceManagerHelper, for the host runner only.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3264;
import net.minecraft.class_3300;

/** One helper per resource type, keeping its reload listeners. */
public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new HashMap<>();
    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    /**
     * Adds every listener, even one whose getFabricId repeats; Fabric API ignores a listener whose
     * id was already registered.
     */
    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        listeners.add(listener);
    }

    /** The game's resource reload, called by the host runner: every listener in order. */
    public void reload(class_3300 manager) {
        listeners.forEach(l -> l.method_14491(manager));
    }
}

// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener, for the host runner only.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public interface SimpleSynchronousResourceReloadListener {
    class_2960 getFabricId();

    /** reload: runs on every resource reload. */
    void method_14491(class_3300 manager);
}

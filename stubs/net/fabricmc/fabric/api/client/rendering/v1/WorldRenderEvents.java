// Stand-in for Fabric API's WorldRenderEvents, for the host runner only.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(ls -> context -> ls.forEach(l -> l.onLast(context)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }
}

// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), for the host runner only.
package net.minecraft;

import java.util.UUID;

/** The connection: its player list holds the local player only. */
public class class_634 {
    private final class_640 self;

    public class_634(class_640 self) {
        this.self = self;
    }

    public class_640 method_2871(UUID id) {
        return self.method_2966().getId().equals(id) ? self : null;
    }
}

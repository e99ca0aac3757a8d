// Stand-in for Minecraft's ChatHud (class_338), for the host runner only.
package net.minecraft;

import host.HostRunner;

/** The chat panel; each message is printed by the host runner as "[chat] TEXT". */
public class class_338 {
    public void method_1812(class_2561 message) {
        HostRunner.print("[chat] " + message.getString());
    }
}

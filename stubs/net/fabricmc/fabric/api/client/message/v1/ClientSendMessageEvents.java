// Stand-in for Fabric API's ClientSendMessageEvents, for the host runner only.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    /** A chat message (not a command) is sent only when every listener returns true. */
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(ls -> message -> {
        for (AllowChat l : ls) {
            if (!l.allowSendChatMessage(message)) {
                return false;
            }
        }
        return true;
    });

    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }
}

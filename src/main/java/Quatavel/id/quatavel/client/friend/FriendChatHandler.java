/*
 * Intercepts chat text starting with .friend, adds the named friend through FriendStorage and
 * replies with a local chat line.
 */
package Quatavel.id.quatavel.client.friend;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Chat command {@code .friend add NAME}. */
@Environment(EnvType.CLIENT)
public final class FriendChatHandler {
    private static final String USAGE = "[Friends] Usage: .friend add <name>";

    private FriendChatHandler() {
    }

    /** Returns true when the message is a .friend command; it is then answered here and not sent. */
    public static boolean tryConsume(String message) {
        // Any prefix match is consumed, so .friends or .friendx also gets the usage reply instead
        // of being sent.
        if (!message.startsWith(".friend")) {
            return false;
        }
        String[] parts = message.trim().split("\\s+");
        // Exactly three words are required, so a name with spaces or an extra argument gets the
        // usage line.
        if (parts.length != 3 || !parts[0].equals(".friend") || !parts[1].equals("add")) {
            say(USAGE);
        } else if (FriendStorage.add(parts[2])) {
            say("[Friends] Added " + parts[2]);
        } else {
            say("[Friends] " + parts[2] + " is already a friend");
        }
        return true;
    }

    private static void say(String text) {
        class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470(text));
    }
}

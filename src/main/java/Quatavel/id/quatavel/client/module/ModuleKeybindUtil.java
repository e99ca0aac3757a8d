/*
 * Turns module keybind codes into held state and readable labels, with keyboard keys and mouse
 * buttons sharing one int space. Key codes go straight to GLFW or class_3675. Mouse buttons are
 * folded into a reserved negative range by encodeMouse and unfolded by decodeMouseButton before
 * each query or label.
 */
package Quatavel.id.quatavel.client.module;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Mouse: GLFW 0..7 → stored codes (-200 … -207). Empty bind: GLFW_KEY_UNKNOWN (-1) or 0. */
@Environment(EnvType.CLIENT)
public final class ModuleKeybindUtil {

    public static final int MOUSE_BIND_BASE = -200;

    private ModuleKeybindUtil() {
    }

    public static boolean isBound(int code) {
        return code != GLFW.GLFW_KEY_UNKNOWN && code != 0;
    }

    public static boolean isMouseBind(int code) {
        // Accepts -207 through -200, the codes for buttons 0 to 7; -1 and 0 fall outside this
        // range, so an empty bind is never taken for a mouse bind.
        return code <= MOUSE_BIND_BASE && code >= MOUSE_BIND_BASE - 7;
    }

    public static int encodeMouse(int button) {
        // For example, button 3 is stored as -203, and decodeMouseButton(-203) gives back 3.
        return MOUSE_BIND_BASE - button;
    }

    public static int decodeMouseButton(int code) {
        return MOUSE_BIND_BASE - code;
    }

    public static boolean isBindDown(long windowHandle, int code) {
        if (!isBound(code)) {
            return false;
        }
        if (isMouseBind(code)) {
            int btn = decodeMouseButton(code);
            return btn >= 0 && btn <= 7 && GLFW.glfwGetMouseButton(windowHandle, btn) == GLFW.GLFW_PRESS;
        }
        return class_3675.method_15987(windowHandle, code);
    }

    public static String displayName(int code) {
        if (!isBound(code)) {
            return "—";
        }
        if (isMouseBind(code)) {
            return mouseLabel(decodeMouseButton(code));
        }
        // GLFW gives a name only for printable keys, so keys such as left control get null here
        // and fall through to the class_3675 label.
        String glfw = GLFW.glfwGetKeyName(code, 0);
        if (glfw != null && !glfw.isEmpty()) {
            return glfw.toUpperCase(Locale.ROOT);
        }
        return class_3675.method_15985(code, -1).method_27445().getString();
    }

    /** Matches GUI style: {@code [LCTRL]} */
    public static String displayBracketed(int code) {
        if (!isBound(code)) {
            return "";
        }
        return "[" + ModuleKeybindUtil.displayName(code) + "]";
    }

    private static String mouseLabel(int button) {
        return switch (button) {
            case 0 -> "LMB";
            case 1 -> "RMB";
            case 2 -> "MMB";
            // Buttons 3 to 7 are labelled M4 to M8, which is GLFW's zero-based index plus one.
            default -> "M" + (button + 1);
        };
    }
}

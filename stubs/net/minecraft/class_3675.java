// Stand-in for Minecraft's InputUtil (class_3675), for the host runner only.
package net.minecraft;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/** Key codes and the keyboard's held state, which the host runner sets. */
public final class class_3675 {
    /** GLFW key codes held down now (host runner: hold / release). */
    public static final Set<Integer> HELD = new HashSet<>();

    private class_3675() {
    }

    public static boolean method_15987(long window, int code) {
        // The window is ignored and HELD is read, where the game asks GLFW whether the key is
        // down.
        return HELD.contains(code);
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == -1 ? class_307.field_1671.method_1447(scanCode) : class_307.field_1668.method_1447(keyCode);
    }

    /** KEYSYM, SCANCODE, MOUSE. */
    public enum class_307 {
        field_1668,
        field_1671,
        field_1672;

        public class_306 method_1447(int code) {
            // A new key is made on each call; the game caches one per code, so here keys match
            // only through equals.
            return new class_306(this, code);
        }
    }

    /** A key or mouse button of a given type. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        /** The GLFW name in words ("Right Shift"), or "Button N" for a mouse button. */
        public class_2561 method_27445() {
            if (type == class_307.field_1672) {
                return class_2561.method_43470("Button " + (code + 1));
            }
            for (Field f : GLFW.class.getFields()) {
                try {
                    if (f.getName().startsWith("GLFW_KEY_") && f.getType() == int.class && f.getInt(null) == code
                            && code != GLFW.GLFW_KEY_UNKNOWN) {
                        StringBuilder sb = new StringBuilder();
                        for (String w : f.getName().substring(9).split("_")) {
                            sb.append(sb.length() > 0 ? " " : "").append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
                        }
                        return class_2561.method_43470(sb.toString());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return class_2561.method_43470("Key " + code);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + code;
        }
    }
}

// Stand-in for Minecraft's KeyBinding (class_304), for the host runner only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A named key binding that counts its presses and knows whether it is held. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final class_3675.class_306 key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.key = type.method_1447(code);
        ALL.add(this);
    }

    /** Consumes one press; false when none is left. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** A key went down: every binding on it counts one press. */
    public static void method_1416(class_3675.class_306 key) {
        // Every binding on the key counts here; the game maps each key to one binding only.
        for (class_304 b : ALL) {
            if (b.key.equals(key)) {
                b.timesPressed++;
            }
        }
    }

    public static void method_1420(class_3675.class_306 key, boolean pressed) {
        for (class_304 b : ALL) {
            if (b.key.equals(key)) {
                b.pressed = pressed;
            }
        }
    }
}

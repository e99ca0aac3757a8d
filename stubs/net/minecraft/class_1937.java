// Stand-in for Minecraft's World (class_1937), for the host runner only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The stand-in world: solid blocks below y=64, air above; a dimension id and a time of day. */
public class class_1937 {
    public static final int GROUND_Y = 64;

    public class_5321<class_1937> dimension = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public long timeOfDay = 6000L;
    public final List<class_1297> entities = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return pos.method_10264() < GROUND_Y ? class_2680.SOLID : class_2680.AIR;
    }

    /** The entities other than {@code except} whose boxes meet {@code box}. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && e.method_5829().method_994(box)) {
                found.add(e);
            }
        }
        return found;
    }

    public int method_31607() {
        // Fixed for every dimension; in the game the nether and end start at 0.
        return -64;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }
}

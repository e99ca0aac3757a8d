// Stand-in for Minecraft's ItemCooldownManager (class_1796), for the host runner only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in ticks. */
public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    /** One tick; finished cooldowns are dropped. */
    public void method_7903() {
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }

    public boolean method_7904(class_1799 stack) {
        return method_7905(stack, 0.0F) > 0.0F;
    }

    /** The share of the cooldown still to run, 1 at its start and 0 when over. */
    public float method_7905(class_1799 stack, float tickDelta) {
        int[] e = entries.get(stack.method_7909());
        if (e == null) {
            return 0.0F;
        }
        float left = e[1] - (tick + tickDelta);
        return Math.max(0.0F, Math.min(1.0F, left / (e[1] - e[0])));
    }

    public void method_62835(class_1799 stack, int ticks) {
        // Keyed by item; the game keys by cooldown group, from the stack's use-cooldown component
        // when set.
        entries.put(stack.method_7909(), new int[] {tick, tick + ticks});
    }
}

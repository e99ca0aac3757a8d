// Stand-in for Minecraft's ItemStack (class_1799), for the host runner only.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** An item with a count and the set of data components it carries. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    public final Set<class_9331<?>> components = new HashSet<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.contains(type);
    }

    public class_1839 method_7976() {
        return method_7909().useAction;
    }

    /** Eaten and drunk items take 32 ticks, others 0 (bows and spears are not modelled). */
    public int method_7935(class_1309 user) {
        // Every eaten item takes 32 ticks here; the game eats dried kelp in 16.
        return method_7976() == class_1839.field_8950 || method_7976() == class_1839.field_8946 ? 32 : 0;
    }
}

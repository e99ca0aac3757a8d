// Stand-in for Minecraft's LivingEntity (class_1309), for the host runner only.
package net.minecraft;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A living entity: health, status effects, held items, body and head yaw. */
public class class_1309 extends class_1297 {
    private float health = 20.0F;
    private float maxHealth = 20.0F;
    private float absorption;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 mainHand = class_1799.field_8037;
    protected class_1799 offHand = class_1799.field_8037;
    public int field_6235;
    public int field_6213;
    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** One tick: the hurt time and effects run down, effects expire. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) {
            field_6235--;
        }
        field_6220 = field_6283;
        field_6259 = field_6241;
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }

    public float method_6032() {
        return health;
    }

    /**
     * Stored unclamped; the game clamps health between zero and the max health.
     */
    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6067() {
        return absorption;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    /**
     * Always true, and overwrites an effect of the same kind; the game can refuse one and merges
     * with the one present.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    public boolean method_6115() {
        return false;
    }

    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    public int method_6014() {
        return 0;
    }

    /** The swing length in ticks (the swing mixin's target). */
    private int method_6028() {
        return 6;
    }
}

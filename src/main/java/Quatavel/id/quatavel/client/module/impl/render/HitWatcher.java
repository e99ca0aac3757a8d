/*
 * Remembers the last field_6235 value seen on the crosshair entity and compares each call against
 * it, so calling once per tick turns a rise into a single report. Each effect module owns its own
 * instance, so one module's calls do not consume another's hits.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3966;

/** Tells the hit effect modules, once a tick, when the living entity under the crosshair is hit. */
@Environment(EnvType.CLIENT)
final class HitWatcher {
    private int lastHurtTime;

    /** The entity under the crosshair if it was hit since the last call, else null. */
    class_1309 newHit() {
        class_310 mc = class_310.method_1551();
        // Anything other than a class_3966 holding a class_1309 resets lastHurtTime, so the next
        // entity looked at is compared from 0.
        if (!(mc.field_1765 instanceof class_3966 hit) || !(hit.method_17782() instanceof class_1309 target)) {
            lastHurtTime = 0;
            return null;
        }
        // A hurt time above the last one seen is a new hit.
        boolean hitNow = target.field_6235 > lastHurtTime;
        lastHurtTime = target.field_6235;
        return hitNow ? target : null;
    }

    void reset() {
        lastHurtTime = 0;
    }
}

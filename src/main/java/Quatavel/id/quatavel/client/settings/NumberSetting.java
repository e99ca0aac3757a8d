/*
 * A double setting that always keeps its value inside the fixed range given to the constructor.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** A number within min..max; the step is the slider's grain and values are not snapped to it. */
@Environment(EnvType.CLIENT)
public class NumberSetting extends Setting<Double> {
    private final double min;
    private final double max;

    /**
     * step is accepted but not stored, so nothing here rounds values to it.
     */
    public NumberSetting(String name, Module parent, double defaultValue, double min, double max, double step) {
        super(name, parent, defaultValue);
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /** Values outside the range are pinned to its nearest end. */
    @Override
    public void set(Double value) {
        // Clamps before storing. With range 0..10, setting 12 stores 10 and setting -3 stores 0. A
        // null argument throws NullPointerException on unboxing.
        super.set(Math.max(min, Math.min(max, value)));
    }
}

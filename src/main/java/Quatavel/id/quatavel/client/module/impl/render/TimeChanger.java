/*
 * Each client tick writes the chosen time of day into the client world's properties whenever a
 * world is loaded; nothing is restored on disable. The HUD flag and label are read by other code,
 * and shouldShowInHud ignores whether the module itself is on.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Sets the client world's time of day every tick. Only this client sees it; the server's time
 * updates are overwritten on the next tick.
 */
@Environment(EnvType.CLIENT)
public class TimeChanger extends Module {
    /** In game ticks: 0 sunrise, 6000 noon, 13000 night, 18000 midnight. */
    private final NumberSetting time = addSetting(new NumberSetting("Time", this, 6000.0, 0.0, 24000.0, 100.0));
    private final BooleanSetting showInHud = addSetting(new BooleanSetting("Show in HUD", this, true));

    public TimeChanger() {
        super("TimeChanger", "Client-side time of day", Category.RENDER, -1);
    }

    @Override
    public void onClientTick() {
        class_310 client = class_310.method_1551();
        // With no world loaded the tick does nothing.
        if (client.field_1687 != null) {
            // The setting is a double in steps of 100 and is cut to a long, so 6000.0 becomes
            // 6000.
            client.field_1687.method_28104().method_165(time.get().longValue());
        }
    }

    public boolean shouldShowInHud() {
        return showInHud.isEnabled();
    }

    /**
     * Example: the default setting gives "Time 6000".
     */
    public String getHudLabel() {
        return "Time " + time.get().longValue();
    }
}

/*
 * Saves the game's smooth camera flag on enable, forces it on, and writes the saved value back on
 * disable; the restore is only meaningful when onEnable ran first.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Turns on the game's smooth camera option while enabled and restores the previous value after. */
@Environment(EnvType.CLIENT)
public class SmoothCamera extends Module {
    /**
     * The option's value just before enabling; false until the first onEnable.
     */
    private boolean previous;

    public SmoothCamera() {
        super("SmoothCamera", "Cinematic camera", Category.RENDER, -1);
    }

    @Override
    public void onEnable() {
        class_310 client = class_310.method_1551();
        previous = client.field_1690.field_1914;
        client.field_1690.field_1914 = true;
    }

    @Override
    public void onDisable() {
        class_310.method_1551().field_1690.field_1914 = previous;
    }
}

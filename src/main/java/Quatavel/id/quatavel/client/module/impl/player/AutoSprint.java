/*
 * Each client tick, while the field_1894 key binding's method_1434() is true, calls
 * method_5728(true) on field_1724. Nothing here ever passes false, so releasing the key does not
 * undo it in this class.
 */
package Quatavel.id.quatavel.client.module.impl.player;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Keeps the player sprinting while the forward key is held. */
@Environment(EnvType.CLIENT)
public class AutoSprint extends Module {
    public AutoSprint() {
        // -1 is passed as the key argument, the same value most modules here pass.
        super("AutoSprint", "Sprint while moving forward", Category.PLAYER, -1);
    }

    @Override
    public void onClientTick() {
        class_310 client = class_310.method_1551();
        // Returns early while either value is null, so the tick does nothing until field_1724 is
        // set.
        if (client == null || client.field_1724 == null) {
            return;
        }
        if (client.field_1690.field_1894.method_1434()) {
            client.field_1724.method_5728(true);
        }
    }
}

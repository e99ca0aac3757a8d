/*
 * Builds a copy of a class_8685 with its third and fourth components set to one bundled texture id
 * and the other four kept from the input. The module has no hooks of its own.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_8685;

/** Gives the local player the mod's cape; PlayerSkinMixin swaps it into the skin textures. */
@Environment(EnvType.CLIENT)
public class Cape extends Module {
    private static final class_2960 CAPE = class_2960.method_60655("quatavel", "textures/cape/cape.png");

    public Cape() {
        super("Cape", "Custom cape", Category.CUSTOM_PLAYER, -1);
    }

    /** The same textures with the cape (and the elytra, which wears it) replaced. */
    public class_8685 withCape(class_8685 skin) {
        // comp_1626, comp_1911, comp_1629 and comp_1630 are carried over in their positions, and
        // the same CAPE id fills both replaced slots.
        return new class_8685(skin.comp_1626(), skin.comp_1911(), CAPE, CAPE, skin.comp_1629(), skin.comp_1630());
    }
}

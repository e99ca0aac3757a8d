/*
 * Static helpers decide whether the local player's model is replaced and which texture it uses.
 * appliesToSelf requires the module to be enabled and the render state to match the local player's
 * method_5628. textureForCurrentMode maps the selected mode to an identifier in the "quatavel"
 * namespace. shouldHideArmorLayer adds the hide-armor setting on top of appliesToSelf. Each mode
 * constant serves as a setting option, a switch key and an isSodaCanMode check, so renaming one
 * changes all three.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Replaces the local player's model; textures from {@code textures/player_model/}.
 */
@Environment(EnvType.CLIENT)
public class PlayerModel extends Module {
    public static final String MODE_RABBIT = "Rabbit";
    public static final String MODE_AMOGUS = "Amogus";
    public static final String MODE_FREDDY = "Freddy";
    public static final String MODE_TUNG = "Tung";
    public static final String MODE_FANTA = "Fanta";
    public static final String MODE_MOUNTEN_DEW = "MountenDew";
    public static final String MODE_PEPSI = "Pepsi";

    public final ModeSetting model = addSetting(new ModeSetting("Model", this,
            MODE_RABBIT, MODE_RABBIT, MODE_AMOGUS, MODE_FREDDY, MODE_TUNG, MODE_FANTA, MODE_MOUNTEN_DEW, MODE_PEPSI));
    public final BooleanSetting hideArmor = addSetting(new BooleanSetting("Hide armor", this, true));
    /**
     * Shown only while the model is Amogus, through the visibility rule set in the constructor.
     */
    public final ColorSetting amogusBodyColor = addSetting(new ColorSetting("Body color", this, 0xFFCC0000));

    /**
     * Returns true only for Fanta, MountenDew and Pepsi. Because equals is called on the
     * constants, a null mode gives false.
     */
    public static boolean isSodaCanMode(String mode) {
        return MODE_FANTA.equals(mode) || MODE_MOUNTEN_DEW.equals(mode) || MODE_PEPSI.equals(mode);
    }

    public PlayerModel() {
        super("PlayerModel", "Rabbit, Amogus, Freddy, Tung, soda cans (textures/player_model/)", Category.CUSTOM_PLAYER, -1);
        amogusBodyColor.visibleWhen(() -> MODE_AMOGUS.equals(model.get()));
    }

    public static boolean appliesToSelf(class_10055 state) {
        if (state == null) return false;
        QuatavelClient inst = QuatavelClient.getInstance();
        if (inst == null) return false;
        PlayerModel mod = inst.getModuleManager().getModule(PlayerModel.class);
        if (mod == null || !mod.isEnabled()) return false;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return false;
        return state.field_53528 == mc.field_1724.method_5628();
    }

    /**
     * Returns null for a null module. Rabbit and any unlisted mode fall to the default rabbit
     * texture, while Pepsi yields quatavel:textures/player_model/pepsi.png.
     */
    public static class_2960 textureForCurrentMode(PlayerModel mod) {
        if (mod == null) return null;
        String path = switch (mod.model.get()) {
            case MODE_AMOGUS -> "textures/player_model/amogus.png";
            case MODE_FREDDY -> "textures/player_model/freddy.png";
            case MODE_TUNG -> "textures/player_model/tung.png";
            case MODE_FANTA -> "textures/player_model/fanta.png";
            case MODE_MOUNTEN_DEW -> "textures/player_model/mountendew.png";
            case MODE_PEPSI -> "textures/player_model/pepsi.png";
            default -> "textures/player_model/rabbit.png";
        };
        return class_2960.method_60655("quatavel", path);
    }

    /**
     * appliesToSelf has already confirmed that the module is enabled. The lookup is repeated only
     * to read hideArmor, so armor hides only for the local player with both conditions true.
     */
    public static boolean shouldHideArmorLayer(class_10055 state) {
        if (!appliesToSelf(state)) return false;
        QuatavelClient inst = QuatavelClient.getInstance();
        if (inst == null) return false;
        PlayerModel mod = inst.getModuleManager().getModule(PlayerModel.class);
        return mod != null && mod.hideArmor.isEnabled();
    }
}

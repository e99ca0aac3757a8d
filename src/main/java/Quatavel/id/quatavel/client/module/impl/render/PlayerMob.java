/*
 * Draws the local player as a chosen mob. The static renderAsMorphIfNeeded checks that the module
 * is enabled and that the render state belongs to the local player, then copies the player's
 * position, rotations and other fields onto a cached entity and renders it. It returns true only
 * when it drew that entity. currentMorph and currentType hold the cache, ensureMorph rebuilds it
 * when the selected type or world changes, and onDisable clears it.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class PlayerMob extends Module {
    /**
     * "None" has no case in mapEntityType, so it yields null and renderAsMorphIfNeeded returns
     * false. Every other label must match a case there exactly.
     */
    private final ModeSetting mob = addSetting(new ModeSetting("Mob", this,
            "None", "None", "Creeper", "Zombie", "Skeleton", "Spider", "Enderman",
            "Blaze", "Ghast", "Slime", "Magma Cube", "Wither Skeleton", "Piglin",
            "Hoglin", "Zoglin", "Pig", "Cow", "Chicken", "Sheep", "Wolf", "Cat", "Fox", "Rabbit", "Horse"));

    /**
     * Reused across frames only while both the requested type and the world match what it was
     * built for.
     */
    private class_1309 currentMorph;
    private class_1299<?> currentType;

    public PlayerMob() {
        super("PlayerMob", "Render local player as selected mob", Category.CUSTOM_PLAYER, -1);
    }

    @Override
    public void onDisable() {
        currentMorph = null;
        currentType = null;
    }

    /**
     * Returns null when the client instance or its module manager is missing, and callers treat
     * that as disabled.
     */
    private static PlayerMob getMod() {
        QuatavelClient ac = QuatavelClient.getInstance();
        if (ac == null || ac.getModuleManager() == null) return null;
        return ac.getModuleManager().getModule(PlayerMob.class);
    }

    public static boolean renderAsMorphIfNeeded(
            class_10055 state,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        PlayerMob mod = getMod();
        if (mod == null || !mod.isEnabled() || state == null) return false;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return false;
        // Only the render state whose field_53528 equals the local player's method_5628 is
        // handled. Any other state returns false.
        if (state.field_53528 != mc.field_1724.method_5628()) return false;

        class_1299<?> type = mod.selectedType();
        if (type == null) return false;

        class_1309 morph = mod.ensureMorph(type, mc.field_1687);
        if (morph == null) return false;

        // Snap morph to the player's current pose/motion.
        class_742 player = mc.field_1724;
        // These fields are copied on every call, so the morph mirrors the player at this render,
        // not at the moment the morph was created.
        morph.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        morph.field_6014 = player.field_6014;
        morph.field_6036 = player.field_6036;
        morph.field_5969 = player.field_5969;
        morph.method_36456(player.method_36454());
        morph.field_5982 = player.field_5982;
        morph.method_36457(player.method_36455());
        morph.field_6004 = player.field_6004;
        morph.field_6283 = player.field_6283;
        morph.field_6220 = player.field_6220;
        morph.field_6241 = player.field_6241;
        morph.field_6259 = player.field_6259;
        morph.method_24830(player.method_24828());
        morph.field_6012 = player.field_6012;
        morph.field_6235 = player.field_6235;
        morph.field_6213 = player.field_6213;

        // Draws at a zero offset, so placement comes entirely from the matrices passed in.
        mc.method_1561().method_62424(morph, 0d, 0d, 0d, 0f, matrices, vertexConsumers, light);
        return true;
    }

    private class_1299<?> selectedType() {
        return mapEntityType(mob.get());
    }

    /**
     * The cache is reused when the type is the same reference and method_37908 matches the world.
     * Otherwise a new entity comes from method_5883. A result that is not a class_1309, or a
     * thrown exception, leaves both fields null and returns null, so creation is tried again on
     * the next call.
     */
    private class_1309 ensureMorph(class_1299<?> type, class_1937 world) {
        if (currentMorph != null && currentType == type && currentMorph.method_37908() == world) return currentMorph;
        currentMorph = null;
        currentType = null;
        try {
            if (type.method_5883(world, class_3730.field_16462) instanceof class_1309 le) {
                currentMorph = le;
                currentType = type;
            }
        } catch (Exception ignored) {
            currentMorph = null;
            currentType = null;
        }
        return currentMorph;
    }

    /**
     * Matching is exact and case-sensitive, and any unlisted name, including "None", maps to null.
     */
    private static class_1299<?> mapEntityType(String name) {
        return switch (name) {
            case "Creeper" -> class_1299.field_6046;
            case "Zombie" -> class_1299.field_6051;
            case "Skeleton" -> class_1299.field_6137;
            case "Spider" -> class_1299.field_6079;
            case "Enderman" -> class_1299.field_6091;
            case "Blaze" -> class_1299.field_6099;
            case "Ghast" -> class_1299.field_6107;
            case "Slime" -> class_1299.field_6069;
            case "Magma Cube" -> class_1299.field_6102;
            case "Wither Skeleton" -> class_1299.field_6076;
            case "Piglin" -> class_1299.field_22281;
            case "Hoglin" -> class_1299.field_21973;
            case "Zoglin" -> class_1299.field_23696;
            case "Pig" -> class_1299.field_6093;
            case "Cow" -> class_1299.field_6085;
            case "Chicken" -> class_1299.field_6132;
            case "Sheep" -> class_1299.field_6115;
            case "Wolf" -> class_1299.field_6055;
            case "Cat" -> class_1299.field_16281;
            case "Fox" -> class_1299.field_17943;
            case "Rabbit" -> class_1299.field_6140;
            case "Horse" -> class_1299.field_6139;
            default -> null;
        };
    }
}

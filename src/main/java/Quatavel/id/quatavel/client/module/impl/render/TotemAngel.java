/*
 * Tracks, tick by tick, whether either hand holds a totem and which hotbar slot is selected, and
 * spawns one angel when a totem was held last tick, no hand holds one now, the slot is unchanged
 * and health is above zero. Angels live in a BillboardParticles pool that is ticked every client
 * tick and drawn every world frame with the angel texture; disabling empties the pool and resets
 * the held state.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.render.ParticleBillboardUtil;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * When a totem of undying leaves the player's hands while they live, an angel rises from the
 * player and fades out over three seconds.
 */
@Environment(EnvType.CLIENT)
public class TotemAngel extends Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFE680));

    private final BillboardParticles angels = new BillboardParticles();
    /**
     * Whether a totem was in either hand on the previous tick; comparing it with this tick's value
     * catches the moment it leaves.
     */
    private boolean heldTotem;
    private int lastSlot;

    public TotemAngel() {
        super("TotemAngel", "An angel when a totem is used", Category.RENDER, -1);
    }

    @Override
    public void onDisable() {
        angels.clear();
        heldTotem = false;
    }

    @Override
    public void onClientTick() {
        // Ticking before the player check lets existing angels keep ageing even when there is no
        // player.
        angels.tick(0.0);
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        boolean holding = player.method_6047().method_7909() == class_1802.field_8288
                || player.method_6079().method_7909() == class_1802.field_8288;
        // A switch to another hotbar slot only puts the totem away; it is used only from the same slot.
        int slot = player.method_31548().field_7545;
        // Health above zero limits the angel to the case where the player is still alive.
        if (heldTotem && !holding && slot == lastSlot && player.method_6032() > 0f) {
            // Spawned 1 block above the feet, rising 0.02 per step, with 60 as the last argument:
            // three seconds at 20 ticks per second.
            angels.spawn(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 0.0, 0.02, 0.0, 60);
        }
        // Stored after the check so the next tick compares against this tick's values.
        heldTotem = holding;
        lastSlot = slot;
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        angels.render(context, ParticleBillboardUtil.idForStem("angel"), 0.6f, 0f,
                ThemeAllHelper.unifyArgb(color.resolveArgb()));
    }
}

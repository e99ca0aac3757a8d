/*
 * A mixin on class_970 that can cancel its armour rendering method before any work is done.
 * PlayerModel decides, for each render state, whether the armour is skipped.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.module.impl.render.PlayerModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** PlayerModel "Hide armor": skips the armour feature (ArmorFeatureRenderer.render) on the local player. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_970", remap = false)
public class ArmorFeatureRendererMixin {

    /**
     * The target is given by its intermediary name and descriptor with remap off, so both must
     * match the game's class_970 exactly.
     */
    @Inject(method = "method_17157(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_10034;FF)V",
            at = @At("HEAD"), cancellable = true)
    private void quatavel$hideArmor(class_4587 matrices, class_4597 vertexConsumers, int light, class_10034 state,
                                    float limbAngle, float limbDistance, CallbackInfo ci) {
        // Only class_10055 states are checked, so armour on any other state always renders.
        if (state instanceof class_10055 player && PlayerModel.shouldHideArmorLayer(player)) {
            // Cancelling at HEAD skips this whole armour pass for that state.
            ci.cancel();
        }
    }
}

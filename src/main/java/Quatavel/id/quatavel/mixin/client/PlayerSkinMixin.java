/*
 * Swaps the skin-texture record returned for the local player for Cape's version of it, leaving
 * every other player's textures untouched.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.Cape;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Cape: the local player's skin textures (AbstractClientPlayerEntity.getSkinTextures) carry the mod's cape. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_742", remap = false)
public class PlayerSkinMixin {

    @Inject(method = "method_52814()Lnet/minecraft/class_8685;", at = @At("RETURN"), cancellable = true)
    private void quatavel$cape(CallbackInfoReturnable<class_8685> cir) {
        Cape cape = QuatavelClient.getInstance().getModuleManager().getModule(Cape.class);
        // The identity check against the client's field_1724 limits the cape to the local player.
        // Cape.withCape receives vanilla's record, and its result becomes the return value.
        if (cape.isEnabled() && (Object) this == class_310.method_1551().field_1724) {
            cir.setReturnValue(cape.withCape(cir.getReturnValue()));
        }
    }
}

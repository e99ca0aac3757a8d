/*
 * Replaces the value the client world's sky-colour method returns with CustomSky's packed colour
 * whenever that module is enabled; with the module off, vanilla's result passes through unchanged.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.CustomSky;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** CustomSky: the sky colour (ClientWorld.getSkyColor) while the module is enabled. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_638", remap = false)
public class ClientWorldMixin {

    /**
     * Injecting at RETURN lets vanilla compute its colour first, so the module only overrides the
     * result. Mixin requires cancellable = true before setReturnValue may be called.
     */
    @Inject(method = "method_23777(Lnet/minecraft/class_243;F)I", at = @At("RETURN"), cancellable = true)
    private void quatavel$customSky(class_243 cameraPos, float tickDelta, CallbackInfoReturnable<Integer> cir) {
        CustomSky customSky = QuatavelClient.getInstance().getModuleManager().getModule(CustomSky.class);
        if (customSky.isEnabled()) {
            cir.setReturnValue(customSky.skyRgb());
        }
    }
}

/*
 * Cancels the first-person fire overlay before it draws whenever NoRender and its fire switch are
 * both on, looking the module up on each call.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** NoRender "No fire": skips the first-person fire overlay (InGameOverlayRenderer.renderFireOverlay). */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_4603", remap = false)
public class InGameOverlayRendererMixin {

    /**
     * The handler is static because the target method is static. Cancelling at HEAD means nothing
     * of the overlay reaches the matrix stack or the vertex consumers.
     */
    @Inject(method = "method_23070(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;)V", at = @At("HEAD"), cancellable = true)
    private static void quatavel$noFireOverlay(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        if (noRender.isEnabled() && noRender.noFireOverlay.isEnabled()) {
            ci.cancel();
        }
    }
}

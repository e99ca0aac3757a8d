/*
 * Hooks the game renderer in four places, each gated on a module looked up on every call. The hurt
 * tilt is cancelled outright. The projection matrix is handed to AspectRatio after vanilla builds
 * it. Two field reads inside renderWorld are redirected so the nausea wobble sees zero. Both
 * redirects share noNauseaWobble, so the current and previous intensities are always zeroed
 * together.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.AspectRatio;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_746;

import org.joml.Matrix4f;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** GameRenderer hooks. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_757", remap = false)
public class GameRendererMixin {

    /** NoHurtCam: skips the hurt camera tilt (GameRenderer.tiltViewWhenHurt). */
    @Inject(method = "method_3198(Lnet/minecraft/class_4587;F)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$noHurtCam(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole tilt, so the matrix stack is left exactly as the
        // caller passed it.
        if (QuatavelClient.getInstance().getModuleManager().getModule(NoHurtCam.class).isEnabled()) {
            ci.cancel();
        }
    }

    /** AspectRatio: reshapes the world projection (GameRenderer.getBasicProjectionMatrix). */
    @Inject(method = "method_22973(F)Lorg/joml/Matrix4f;", at = @At("RETURN"))
    private void quatavel$aspectRatio(float fovDegrees, CallbackInfoReturnable<Matrix4f> cir) {
        AspectRatio aspectRatio = QuatavelClient.getInstance().getModuleManager().getModule(AspectRatio.class);
        // As with the fog colour, no return value is set here, so AspectRatio can only act by
        // changing the returned Matrix4f itself.
        if (aspectRatio.isEnabled()) {
            aspectRatio.apply(cir.getReturnValue());
        }
    }

    /** NoRender "No nausea wobble": renderWorld turns the camera by the nausea intensity, read here as 0. */
    @Redirect(method = "method_3188(Lnet/minecraft/class_9779;)V",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_746;field_44911:F"))
    private float quatavel$noNauseaWobble(class_746 player) {
        return noNauseaWobble() ? 0.0F : player.field_44911;
    }

    /** The previous tick's nausea intensity, which renderWorld blends with the current one. */
    @Redirect(method = "method_3188(Lnet/minecraft/class_9779;)V",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_746;field_44912:F"))
    private float quatavel$noPrevNauseaWobble(class_746 player) {
        // Zeroing only one of the pair would leave the blend between them non-zero, which is why
        // both reads use the same test.
        return noNauseaWobble() ? 0.0F : player.field_44912;
    }

    /**
     * Reuses NoRender's nausea overlay switch rather than a separate one, so hiding the overlay
     * also stills the camera wobble.
     */
    private static boolean noNauseaWobble() {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        return noRender.isEnabled() && noRender.noNauseaOverlay.isEnabled();
    }
}

/*
 * Six HEAD injections into the in-game HUD, each able to cancel one vanilla draw for the current
 * frame. Every handler fetches its module on each call and keeps no cached state, so a toggled
 * setting takes effect on the next frame. The pumpkin hook is the only one that also inspects an
 * argument, because the method it targets draws more than one overlay.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.CircleCrosshair;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;
import Quatavel.id.quatavel.client.module.impl.render.ScoreboardFeatures;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla crosshair (InGameHud.renderCrosshair) while CircleCrosshair replaces it, and the
 * overlays that NoRender's switches hide.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_329", remap = false)
public class InGameHudCrosshairMixin {

    /**
     * The decision rests entirely on replacesVanillaCrosshair. No isEnabled check is made here, so
     * the vanilla crosshair stays whenever that method returns false.
     */
    @Inject(method = "method_1736(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$hideVanillaCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (QuatavelClient.getInstance().getModuleManager().getModule(CircleCrosshair.class).replacesVanillaCrosshair()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1735(Lnet/minecraft/class_332;Lnet/minecraft/class_1297;)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$noVignette(class_332 context, class_1297 entity, CallbackInfo ci) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        // A NoRender switch only acts while the module itself is enabled; a switch left on inside
        // a disabled module hides nothing.
        if (noRender.isEnabled() && noRender.noVignette.isEnabled()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1746(Lnet/minecraft/class_332;F)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$noPortalOverlay(class_332 context, float nauseaStrength, CallbackInfo ci) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        if (noRender.isEnabled() && noRender.noPortalOverlay.isEnabled()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_61980(Lnet/minecraft/class_332;F)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$noNauseaOverlay(class_332 context, float distortionStrength, CallbackInfo ci) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        // This reads the same noNauseaOverlay switch that GameRendererMixin reads for the wobble,
        // so one toggle removes both the overlay and the camera sway.
        if (noRender.isEnabled() && noRender.noNauseaOverlay.isEnabled()) {
            ci.cancel();
        }
    }

    /** renderOverlay also draws the powder snow outline, so only the pumpkin texture is skipped. */
    @Inject(method = "method_31977(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;F)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$noPumpkinOverlay(class_332 context, class_2960 texture, float opacity, CallbackInfo ci) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        // The identifier's method_12832 value must equal the pumpkin blur texture string exactly.
        // Any other texture reaching this method, such as the powder snow one, draws as usual.
        if (noRender.isEnabled() && noRender.noPumpkinOverlay.isEnabled()
                && "textures/misc/pumpkinblur.png".equals(texture.method_12832())) {
            ci.cancel();
        }
    }

    /** ScoreboardFeatures: skips the scoreboard sidebar while "Hide" is on. */
    @Inject(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$hideScoreboard(class_332 context, class_266 objective, CallbackInfo ci) {
        // The sidebar decision lives entirely in hidesSidebar; this handler checks no enabled flag
        // of its own.
        if (QuatavelClient.getInstance().getModuleManager().getModule(ScoreboardFeatures.class).hidesSidebar()) {
            ci.cancel();
        }
    }
}

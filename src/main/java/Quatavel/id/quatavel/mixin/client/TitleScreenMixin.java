/*
 * Replaces the title screen's background drawing with the menu background, and always cancels the
 * vanilla method so the panorama never renders.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.gui.menu.QuatavelMenuBackground;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The title screen draws the Quatavel menu background and vignette instead of the panorama. */
@Environment(EnvType.CLIENT)
@Mixin(value = class_442.class, remap = false)
public class TitleScreenMixin {

    @Inject(method = "method_57728(Lnet/minecraft/class_332;F)V", at = @At("HEAD"), cancellable = true)
    private void quatavel$menuBackground(class_332 context, float delta, CallbackInfo ci) {
        int width = context.method_51421();
        int height = context.method_51443();
        // The order matters: the frame is prepared with the client before anything draws, and the
        // vignette goes last so it is painted over the background. All three calls use the
        // context's current width and height.
        QuatavelMenuBackground.prepareFrame(class_310.method_1551());
        QuatavelMenuBackground.render(context, width, height);
        QuatavelMenuBackground.renderVignette(context, width, height);
        // Cancelled unconditionally, unlike the module hooks, so no setting turns this replacement
        // off.
        ci.cancel();
    }
}

/*
 * A mixin on class_776 that cancels a block's render call at HEAD. This happens only when NoRender
 * and its noGrass option are both enabled and the block state matches one of two class_2246
 * blocks.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1920;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** NoRender "No grass": skips short and tall grass when blocks are rendered (BlockRenderManager.renderBlock). */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_776", remap = false)
public class BlockRenderManagerMixin {

    /**
     * The target is given by its intermediary name and descriptor with remap off, so it must match
     * class_776 exactly.
     */
    @Inject(method = "method_3355(Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;Lnet/minecraft/class_1920;Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;ZLnet/minecraft/class_5819;)V",
            at = @At("HEAD"), cancellable = true)
    private void quatavel$noGrass(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices,
                                  class_4588 vertexConsumer, boolean cull, class_5819 random, CallbackInfo ci) {
        // The module is fetched on each block render, so toggling it applies to the next block
        // drawn.
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        // Both the module and its option must be on, and the cheap boolean checks come before the
        // block comparisons.
        if (noRender.isEnabled() && noRender.noGrass.isEnabled()
                && (state.method_27852(class_2246.field_10479) || state.method_27852(class_2246.field_10214))) {
            // The call returns before drawing, so the matched block adds nothing to the given
            // vertex consumer.
            ci.cancel();
        }
    }
}

/*
 * Overrides the targeted entity class's hand-swing duration at HEAD with SwingAnimation's
 * slowAnimValue, when the module and its slowAnim option are both enabled. In every other case the
 * original method computes it.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class LivingEntitySwingMixin {

        @Inject(method = "getHandSwingDuration", at = @At("HEAD"), cancellable = true)
        private void quatavel$customSwingDuration(CallbackInfoReturnable<Integer> cir) {
                // Guard against early-init when fields/modules aren't ready yet
                if (QuatavelClient.getInstance() == null) return;
                ModuleManager moduleManager =
                                QuatavelClient.getInstance().getModuleManager();
                if (moduleManager == null) return;

                SwingAnimation swing = moduleManager.getModule(SwingAnimation.class);

                if (swing != null && swing.isEnabled()) {
                        if (swing.slowAnim.isEnabled()) {
                                // The setting is truncated to whole ticks, and only a positive
                                // result replaces the duration, so 0.9, 0 or any negative value
                                // leaves the original.
                                int value = (int) swing.slowAnimValue.get().doubleValue();
                                if (value > 0) {
                                        cir.setReturnValue(value);
                                }
                        }
                }
        }
}

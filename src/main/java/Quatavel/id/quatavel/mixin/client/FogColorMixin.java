/*
 * Two static hooks into the fog renderer, and each looks up its module from the client's module
 * manager on every call. The colour hook lets vanilla build its fog colour vector, then hands that
 * same vector to FogColor. The fog hook runs before vanilla's fog setup. When NoRender's switch
 * for the camera's current medium is on, it returns the no-fog value, so vanilla's fog computation
 * never runs.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.FogColor;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;
import Quatavel.id.quatavel.client.settings.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;
import net.minecraft.class_9958;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolours the fog colour that BackgroundRenderer.getFogColor returns while FogColor is enabled.
 * NoRender's fog switches replace BackgroundRenderer.applyFog's fog with the no-fog value.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_758", remap = false)
public class FogColorMixin {
    /**
     * Nothing here sets a return value, so any recolouring has to come from applyTo changing the
     * returned vector object itself. The handler is static because the target method is static.
     */
    @Inject(method = "method_62185(Lnet/minecraft/class_4184;FLnet/minecraft/class_638;IF)Lorg/joml/Vector4f;", at = @At("RETURN"))
    private static void quatavel$fogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance,
                                          float skyDarkness, CallbackInfoReturnable<Vector4f> cir) {
        FogColor fog = QuatavelClient.getInstance().getModuleManager().getModule(FogColor.class);
        if (fog.isEnabled()) {
            fog.applyTo(cir.getReturnValue());
        }
    }

    /** The camera's submersion picks the switch: water, lava, powder snow, else the world fog. */
    @Inject(method = "method_3211(Lnet/minecraft/class_4184;Lnet/minecraft/class_758$class_4596;Lorg/joml/Vector4f;FZF)Lnet/minecraft/class_9958;",
            at = @At("HEAD"), cancellable = true)
    private static void quatavel$noFog(class_4184 camera, class_758.class_4596 fogType, Vector4f color, float viewDistance,
                                       boolean thickenFog, float tickDelta, CallbackInfoReturnable<class_9958> cir) {
        NoRender noRender = QuatavelClient.getInstance().getModuleManager().getModule(NoRender.class);
        class_5636 submersion = camera.method_19334();
        // The medium is tested in order. Any submersion other than the three named constants falls
        // through to noWorldFog, including the case where the camera is in none of them.
        BooleanSetting toggle = submersion == class_5636.field_27886 ? noRender.noWaterFog
                : submersion == class_5636.field_27885 ? noRender.noLavaFog
                : submersion == class_5636.field_27887 ? noRender.noPowderSnowFog
                : noRender.noWorldFog;
        // Both the module and the chosen switch must be on. Setting the return value at HEAD skips
        // vanilla's whole fog computation for that frame.
        if (noRender.isEnabled() && toggle.isEnabled()) {
            cir.setReturnValue(class_9958.field_53065);
        }
    }
}

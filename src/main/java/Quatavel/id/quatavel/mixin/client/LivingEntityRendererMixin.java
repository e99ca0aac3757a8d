/*
 * Three injections into the living-entity render method run in a fixed order per draw. At HEAD,
 * PlayerMob may take over and cancel everything. Just before the model draw call, the vanilla
 * parts named by the geometry class are made invisible and remembered. Just after it, those parts
 * are made visible again and the custom shape is drawn in the model's pose. The remembered list is
 * the only state shared between the second and third hooks, and it is emptied on every draw.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.module.impl.render.PlayerMob;
import Quatavel.id.quatavel.client.module.impl.render.PlayerModel;
import Quatavel.id.quatavel.client.render.playerlegacy.QuatavelPlayerModelGeometry;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The player hooks on LivingEntityRenderer.render (players have no render of their own in 1.21.4):
 * PlayerMob replaces the whole draw; PlayerModel hides the vanilla parts around the model draw and
 * draws its shape in the model's pose right after it.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_922", remap = false)
public abstract class LivingEntityRendererMixin {
    /**
     * Shadowed so the hooks can reach the renderer's model, whose part visibility flags they
     * change for the length of one draw.
     */
    @Shadow
    protected class_583<?> field_4737;

    /** Parts hidden for the current model draw, shown again right after it. */
    @Unique
    private final List<class_630> quatavel$hiddenParts = new ArrayList<>();

    /**
     * A true result from renderAsMorphIfNeeded cancels the rest of the render, so neither the
     * part-hiding hook, the vanilla model draw nor the shape hook runs for that entity.
     */
    @Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void quatavel$renderMorph(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light,
                                      CallbackInfo ci) {
        if (state instanceof class_10055 player && PlayerMob.renderAsMorphIfNeeded(player, matrices, vertexConsumers, light)) {
            ci.cancel();
        }
    }

    /** Parts may be nested (hat in head, sleeves in arms), so each name is looked up in the whole tree. */
    @Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_62100(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;III)V"))
    private void quatavel$hideVanillaParts(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light,
                                           CallbackInfo ci) {
        if (state instanceof class_10055 player && PlayerModel.appliesToSelf(player)) {
            class_630 root = field_4737.method_63512();
            // method_32088 walks the parts, and the first part that passes method_41919 for the
            // name supplies the child through method_32086. Only parts whose field_3665 is still
            // true are switched off and recorded, so the restore step never turns on a part that
            // vanilla had already turned off.
            for (String name : QuatavelPlayerModelGeometry.VANILLA_PARTS_TO_HIDE) {
                root.method_32088().filter(part -> part.method_41919(name)).findFirst()
                        .map(part -> part.method_32086(name))
                        .filter(part -> part.field_3665)
                        .ifPresent(part -> {
                            part.field_3665 = false;
                            quatavel$hiddenParts.add(part);
                        });
            }
        }
    }

    @Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_62100(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;III)V",
                    shift = At.Shift.AFTER))
    private void quatavel$renderPlayerModel(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light,
                                            CallbackInfo ci) {
        // Restoring comes first and runs even when the state is not a player or the model is not
        // class_591, so a part hidden during this draw is always shown again before any later
        // draw.
        quatavel$hiddenParts.forEach(part -> part.field_3665 = true);
        quatavel$hiddenParts.clear();
        if (state instanceof class_10055 player && field_4737 instanceof class_591 model) {
            QuatavelPlayerModelGeometry.renderShapeIfNeeded(player, model, matrices, vertexConsumers, light,
                    class_922.method_23622(state, 0.0F));
        }
    }
}

/*
 * Takes over first-person held-item drawing for the ViewModel, SwingAnimation and HandShader
 * modules. At the head of renderFirstPersonItem it pushes a ViewModel pose, then takes one of
 * three routes: it passes the hand to the BeautifulHandsRenderer singleton in HMI mode, draws the
 * main hand itself with a named swing pattern, or lets the original method run. The two injectors
 * on that method share matrix stack depth. A branch that cancels must pop what HEAD pushed, since
 * the RETURN injector runs only after the original body. A second injector pair tints the
 * hand-drawing method with the HandShader colour and resets it to opaque white afterwards.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.module.impl.render.HandShader;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;
import Quatavel.id.quatavel.client.module.impl.render.ViewModel;
import Quatavel.id.quatavel.client.render.BeautifulHandsRenderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only mixin on the target renderer. The two shadowed target methods serve the custom swing
 * path. The first is called only for eating and drinking. The second is the equip-progress
 * transform used before most patterns and before the bow and spear poses.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    @Shadow
    protected abstract void method_3218(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 item, class_1657 player);

    @Shadow
    protected abstract void method_3224(class_4587 matrices, class_1306 arm, float equipProgress);

    /**
     * Runs before the original body and may cancel it. HMI mode draws through
     * BeautifulHandsRenderer and cancels. The custom-pattern case draws the main hand and cancels.
     * Every other case returns without cancelling, so the original method draws the hand inside
     * the ViewModel pose.
     */
    @Inject(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At("HEAD"),
            cancellable = true)
    private void quatavel$onRenderFirstPersonItem(
            class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices,
            class_4597 vertexConsumers, int light, CallbackInfo ci)
    {
            ModuleManager moduleManager = QuatavelClient.getInstance().getModuleManager();

            // ---- ViewModel ----
            ViewModel vm = moduleManager.getModule(ViewModel.class);
            // Nothing is pushed when ViewModel is missing or off, which is why every later pop of
            // this pose repeats the same check.
            if (vm != null && vm.isEnabled()) {
                    boolean isMainHand = hand == class_1268.field_5808;
                    // The main hand uses the player's main arm and the off hand uses its opposite.
                    // So side is -1 whenever the hand sits on the left, whichever hand it is.
                    class_1306 arm = isMainHand ? player.method_6068() : player.method_6068().method_5928();
                    boolean leftSide = arm == class_1306.field_6182;
                    double side = leftSide ? -1 : 1;

                    // Each hand has its own offset, rotation and scale settings; the main-hand set
                    // is read for the main hand, the off-hand set otherwise.
                    double posX = isMainHand ? vm.posMainX.get().doubleValue() : vm.posOffX.get().doubleValue();
                    double posY = isMainHand ? vm.posMainY.get().doubleValue() : vm.posOffY.get().doubleValue();
                    double posZ = isMainHand ? vm.posMainZ.get().doubleValue() : vm.posOffZ.get().doubleValue();

                    float rotX = (float)(isMainHand ? vm.rotMainX.get().doubleValue() : vm.rotOffX.get().doubleValue());
                    float rotY = (float)(isMainHand ? vm.rotMainY.get().doubleValue() : vm.rotOffY.get().doubleValue());
                    float rotZ = (float)(isMainHand ? vm.rotMainZ.get().doubleValue() : vm.rotOffZ.get().doubleValue());

                    float scale = (float)(isMainHand ? vm.mainScale.get().doubleValue() : vm.offScale.get().doubleValue());

                    // Order matters: X rotation unmirrored, then Y and Z mirrored by side, then
                    // the translation, then the scale. Reordering changes where the item ends up.
                    // Pushed so the pose stays with this hand; popped once the hand is drawn.
                    matrices.method_22903();
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(rotX));
                    // Y and Z turns and the X offset are multiplied by side so both hands mirror.
                    // rotY 20 turns a right-side hand by 20° and a left-side hand by -20°, and
                    // posX 0.1 shifts them by 0.1 and -0.1.
                    matrices.method_22907(class_7833.field_40716.rotationDegrees((float)(rotY * side)));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees((float)(rotZ * side)));
                    matrices.method_22904(posX * side, posY, posZ);
                    // The custom swing path below scales the main hand itself, after its swing pose.
                    SwingAnimation swing = moduleManager.getModule(SwingAnimation.class);
                    // This test matches exactly the cases that later reach the custom swing path:
                    // main hand, pattern swing on, HMI off, and a non-empty item without the
                    // component checked through class_9334.field_49646. So the scale is applied
                    // once either way, here or after the swing pose in that path.
                    if (!(isMainHand && swing != null && swing.isSwingEnabled() && !swing.usesHmi()
                                    && !item.method_7960() && !item.method_57826(class_9334.field_49646))) {
                            matrices.method_22905(scale, scale, scale);
                    }
            }

            // ---- Swing Animation (HMI) ----
            SwingAnimation swingAnim = moduleManager.getModule(SwingAnimation.class);
            // Only usesHmi is tested, not isSwingEnabled, and both hands take this route. It runs
            // before the pattern path, so HMI wins whenever it is selected.
            if (swingAnim != null && swingAnim.usesHmi()) {
                    // Update delta and sync state from vanilla renderer
                    BeautifulHandsRenderer.getInstance().updateDelta();
                    // The renderer singleton refreshes its delta and records the current swing
                    // before render reads them, on every call for either hand.
                    BeautifulHandsRenderer.getInstance().onNewSwing(hand, swingProgress);

                    boolean isMainHandBh = hand == class_1268.field_5808;
                    // Derived the same way as the ViewModel arm, so BeautifulHandsRenderer
                    // receives the arm on which this hand is drawn.
                    class_1306 armBh = isMainHandBh ? player.method_6068() : player.method_6068().method_5928();

                    BeautifulHandsRenderer.getInstance().render(player, tickDelta, hand, swingProgress,
                                    item, equipProgress, matrices, vertexConsumers, light, armBh);
                    // This branch pushed nothing of its own; the pop undoes the ViewModel push,
                    // since cancelling at HEAD skips the RETURN injector.
                    if (vm != null && vm.isEnabled()) {
                            matrices.method_22909();
                    }

                    ci.cancel();
                    return;
            }

            // ---- Swing Animation (custom patterns, only when HMI is NOT selected) ----
            if (swingAnim == null || !swingAnim.isSwingEnabled() || hand != class_1268.field_5808
                            || item.method_7960() || item.method_57826(class_9334.field_49646)) return;

            // Only one case gets here: the main hand, with the pattern swing enabled, a non-empty
            // item lacking that component, and HMI off. Every other case returned above to the
            // original method, so isMainHand is always true and arm is the player's main arm.
            boolean isMainHand = true;
            class_1306 arm = player.method_6068();

            // A second push, on top of any ViewModel push, holds the use or swing pose; both are
            // popped after drawing.
            matrices.method_22903();

            // A use pose applies only while the item is being used with this main hand; an
            // off-hand use leaves the main hand on its swing pattern.
            boolean usingItem = player.method_6115() && player.method_6058() == hand;
            boolean isVanillaAction = false;
            if (usingItem) {
                    // Eating and drinking apply both shadowed transforms. Bow and spear apply the
                    // equip transform, then their own pull pose. Any other action, or no use at
                    // all, falls through to customSwing.
                    switch (item.method_7976()) {
                            case field_8950: // EAT
                            case field_8946: // DRINK
                                    this.method_3218(matrices, tickDelta, arm, item, player);
                                    this.method_3224(matrices, arm, equipProgress);
                                    isVanillaAction = true;
                                    break;
                            case field_8953: // BOW
                                    this.method_3224(matrices, arm, equipProgress);
                                    applyBowTransform(matrices, player, item, tickDelta, arm);
                                    isVanillaAction = true;
                                    break;
                            case field_8951: // SPEAR
                                    this.method_3224(matrices, arm, equipProgress);
                                    applySpearTransform(matrices, player, item, tickDelta, arm);
                                    isVanillaAction = true;
                                    break;
                            default:
                                    break;
                    }
            }

            if (!isVanillaAction) {
                    // Any other item action → custom swing pattern
                    customSwing(player, hand, swingProgress, equipProgress, matrices, swingAnim);
            }

            // Apply viewmodel scale after item transform
            ViewModel vm2 = moduleManager.getModule(ViewModel.class);
            if (vm2 != null && vm2.isEnabled()) {
                    // isMainHand is always true here, so mainScale is used; for example, mainScale
                    // 0.8 draws the swung item at 80% size.
                    float scale = (float)(isMainHand ? vm2.mainScale.get().doubleValue() : vm2.offScale.get().doubleValue());
                    matrices.method_22905(scale, scale, scale);
            }

            // At run time this mixin instance is the target renderer; the cast through Object lets
            // the code compile.
            class_759 renderer = (class_759) (Object) this;
            // A right arm is drawn with one first-person transformation mode and a left arm with
            // the other. The left-handed flag is true only for the left arm.
            renderer.method_3233(player, item,
                            arm == class_1306.field_6183 ? class_811.field_4322 : class_811.field_4321,
                            arm == class_1306.field_6182, matrices, vertexConsumers, light);

            // Pops the swing push, then the ViewModel push if that module is on, returning the
            // stack to its depth on entry before cancelling.
            matrices.method_22909();
            if (vm != null && vm.isEnabled()) {
                    matrices.method_22909();
            }

            // Sync accessor values to prevent vanilla from overwriting
            HeldItemRendererAccessor accessor = (HeldItemRendererAccessor) class_310.method_1551().method_1561().method_43336();
            // Equip progress is pinned to 1 for both hands, and the stored stacks are replaced by
            // what the client player holds now. This applies to the renderer instance reached
            // through the client singleton.
            accessor.setEquipProgressMainHand(1.0f);
            accessor.setMainHand(class_310.method_1551().field_1724.method_6047());
            accessor.setEquipProgressOffHand(1.0f);
            accessor.setOffHand(class_310.method_1551().field_1724.method_6079());

            // ALWAYS cancel — prevents vanilla rendering from also applying
            ci.cancel();
    }

    /** Pops the ViewModel pose pushed at HEAD once vanilla has drawn the hand. */
    @Inject(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At("RETURN"))
    private void quatavel$popViewModel(
            class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices,
            class_4597 vertexConsumers, int light, CallbackInfo ci)
    {
            // HEAD cancels in every branch that draws by itself and pops its own pushes there, so
            // this pop pairs only with the push left for the original body. It relies on the
            // module's enabled state being unchanged since HEAD.
            ViewModel vm = QuatavelClient.getInstance().getModuleManager().getModule(ViewModel.class);
            if (vm != null && vm.isEnabled()) {
                    matrices.method_22909();
            }
    }

    // Block-style base transform + swing rotation
    private static void blockSwingOffset(class_4587 matrices, class_1306 arm, float swingProgress, float strength) {
            // dir is 1 for the right arm and -1 for the left, mirroring the Y and Z turns. At
            // swingProgress 0 the sine terms are 0 and the two Y turns of 45° and -45° cancel,
            // leaving the pose unchanged. At 0.25, sqrt gives 0.5 and swingArc reaches 1, so Z
            // turns -20°·dir and X turns -80°, each times strength.
            int dir = arm == class_1306.field_6183 ? 1 : -1;
            float sinSquared = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * (45.0f + sinSquared * -20.0f) * strength));
            float swingArc = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * swingArc * -20.0f * strength));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -80.0f * strength));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * -45.0f * strength));
    }

    /**
     * Adds one named swing pattern to the pose the caller already pushed for the main hand. It
     * pushes and pops nothing, so the caller's single pop undoes all of it. Of the module's
     * settings it reads only the template.
     */
    private void customSwing(class_742 player, class_1268 hand, float swingProgress, float equipProgress, class_4587 matrices, SwingAnimation swingAnim) {
            boolean isMainHand = hand == class_1268.field_5808;
            class_1306 arm = isMainHand ? player.method_6068() : player.method_6068().method_5928();
            int dir = arm == class_1306.field_6183 ? 1 : -1;

            // swingArc = sin(sqrt(p)·π) rises fast and peaks at p = 0.25, while lateArc =
            // sin(p²·π) peaks late, near p = 0.71. Both are 0 at p = 0 and p = 1, and at p = 0.25
            // swingArc is 1 and lateArc about 0.20. sinSmooth is half of sin(p·π), at most 0.5 at
            // p = 0.5.
            float swingArc = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
            float lateArc = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
            float sinSmooth = (float) (Math.sin(swingProgress * Math.PI) * 0.5); // smooth swing curve

            // strength stays 1, so patterns that multiply by it keep their angles and offsets as
            // written.
            float strength = 1f;

            // Names match case-insensitively, and Default and Alternative are rewritten to Smooth
            // and Tap first. A null or unknown name matches nothing and reaches the final
            // fallback.
            String template = swingAnim.template.get();
            // Map alias template names
            if ("Default".equalsIgnoreCase(template)) template = "Smooth";
            else if ("Alternative".equalsIgnoreCase(template)) template = "Tap";

            if ("Tap".equalsIgnoreCase(template)) {
                    // Tap, SideLock, LowArc, DeepSlash and ReverseSwing pass swingBaseEquip into
                    // the equip transform, so the equip drop fades out early in each swing.
                    float p = swingBaseEquip(equipProgress, swingProgress);
                    this.method_3224(matrices, arm, p);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(50f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(-60f * dir));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees((110f + 20f * swingArc) * dir));

            } else if ("Smooth".equalsIgnoreCase(template)) {
                    // Same rotation chain as blockSwingOffset at strength 1, after the plain equip
                    // transform.
                    this.method_3224(matrices, arm, equipProgress);

                    float sinSquared = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * (45.0f + sinSquared * -20.0f)));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * swingArc * -20.0f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -80.0f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * -45.0f));

            } else if ("Spin".equalsIgnoreCase(template)) {
                    // Spin, Twist, Swipe, Down, Power, Feast and 360 never call the equip
                    // transform and place the item with fixed offsets instead, so equip progress
                    // does not move them.
                    matrices.method_46416(dir * 0.56f, -0.52f, -0.72f);
                    // The angle follows the wall clock, not the swing. Milliseconds / 4 mod 360
                    // completes a turn every 1440 ms even at rest, and anim = sin(p·π) adds up to
                    // 45° mid-swing.
                    float angle = (float) ((System.currentTimeMillis() / 4L) % 360);
                    float anim = (float) Math.sin(swingProgress * (Math.PI / 2.0) * 2.0);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(angle + 45f * anim));

            } else if ("Twist".equalsIgnoreCase(template)) {
                    matrices.method_46416(dir * 0.56f, -0.36f, -0.72f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(80f * dir));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -90f));
                    // The Z turn is the gap between the two curves: about (0.20 - 1)·60 ≈ -48°·dir
                    // at p = 0.25, and 0 at rest and at the end.
                    matrices.method_22907(class_7833.field_40718.rotationDegrees((lateArc - swingArc) * 60f * dir));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-30f));
                    matrices.method_46416(0f, -0.1f, 0.05f);

            } else if ("Swipe".equalsIgnoreCase(template)) {
                    matrices.method_46416(0.56f * dir, -0.32f, -0.72f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(60f * dir));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(-60f * dir));
                    // Both late turns scale with swingArc·lateArc, which is 0 at rest, about 0.20
                    // at p = 0.25 and about 0.56 at p = 0.5, so the chop lands late in the swing.
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(swingArc * lateArc * -5f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * lateArc * -120f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-60f));

            } else if ("Down".equalsIgnoreCase(template)) {
                    matrices.method_46416(dir * 0.56f, -0.32f, -0.72f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(76f * dir));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(swingArc * -5f));
                    matrices.method_22907(class_7833.field_40713.rotationDegrees(swingArc * -100f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -155f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-100f));

            } else if ("Power".equalsIgnoreCase(template)) {
                    matrices.method_46416(dir * 0.56f, -0.32f, -0.72f);
                    // The sideways push is sinSmooth²·lateArc against dir, at most 0.25 because
                    // sinSmooth is at most 0.5. At p = 0.5 it is 0.25·sin(0.25π) ≈ 0.18.
                    matrices.method_46416(-sinSmooth * sinSmooth * lateArc * dir, 0f, 0f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(61f * dir));
                    // swingArc is at most 1, so this tilt never exceeds 1°.
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(swingArc));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(swingArc * lateArc * -5f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * lateArc * -30f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-60f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(sinSmooth * -60f));

            } else if ("Feast".equalsIgnoreCase(template)) {
                    matrices.method_46416(dir * 0.56f, -0.32f, -0.72f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(30f * dir));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(swingArc * 75f * dir));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -45f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(30f * dir));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-80f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(35f * dir));

            } else if ("SideLock".equalsIgnoreCase(template)) {
                    float p = swingBaseEquip(equipProgress, swingProgress);
                    this.method_3224(matrices, arm, p);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(50f));
                    // The Y turn goes from -60°·dir at rest to -30°·dir when swingArc peaks at 1.
                    matrices.method_22907(class_7833.field_40716.rotationDegrees((-30f * (1f - swingArc) - 30f) * dir));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(110f * dir));

            } else if ("LowArc".equalsIgnoreCase(template)) {
                    // arc = sin(p·π) is symmetric, so the X turn runs from -36° at rest to -66° at
                    // mid-swing and back.
                    float arc = class_3532.method_15374(swingProgress * (float) Math.PI);
                    float p = swingBaseEquip(equipProgress, swingProgress);
                    this.method_3224(matrices, arm, p);
                    matrices.method_46416(0.1f * dir, -0.2f, -0.3f);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-30f * arc - 36f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(25f * arc * dir));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(12f * dir));

            } else if ("DeepSlash".equalsIgnoreCase(template)) {
                    float p = swingBaseEquip(equipProgress, swingProgress);
                    this.method_3224(matrices, arm, p);
                    matrices.method_46416(0f, -0.2f, -0.4f);
                    // The X turn runs from -3° at rest to -123° where swingArc peaks, at p = 0.25.
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-120f * swingArc - 3f));
             } else if ("ReverseSwing".equalsIgnoreCase(template) || "BackDefault".equalsIgnoreCase(template)) {
                    // Reverse default: hand moves up-and-back starting from forward position
                    float p = swingBaseEquip(equipProgress, swingProgress);
                    this.method_3224(matrices, arm, p);
                    // Pull hand back toward player before swinging
                    matrices.method_46416(0f, 0.02f, 0.15f);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-25f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * 35f));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * -10f));
                    // These recompute the same values as swingArc and lateArc; after the fixed
                    // back-tilt the chain is the same as Smooth's.
                    float swingArc2 = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
                    float sinSquared2 = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * (45.0f + sinSquared2 * -20.0f)));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * swingArc2 * -20.0f));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc2 * -80.0f));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * -45.0f));

             } else if ("Whirl".equalsIgnoreCase(template)) {
                    // Spinning arc
                    float p = equipProgress * 0.7f;
                    // The equip drop is scaled to 70% and is not faded by the swing.
                    this.method_3224(matrices, arm, p);
                    float sw = swingProgress;
                    // angleDiag grows linearly to 270 at p = 1, so the Y and Z turns gain up to
                    // 135° and 81° on top of their base. lift = 20·sin(p·π) makes the Y offset
                    // 0.02·sin(p·π) and dips the X turn to -35° mid-swing.
                    float angleDiag = sw * 270f;
                    float lift = class_3532.method_15374(sw * (float) Math.PI) * 20f;
                    matrices.method_46416(dir * 0.04f * sw, 0.02f * lift / 20f, -0.1f * sw);
                    matrices.method_22907(class_7833.field_40714.rotationDegrees((-15f - lift) * strength));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * (25f + angleDiag * 0.5f) * strength));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * (10f + angleDiag * 0.3f) * strength));

             } else if ("Block".equalsIgnoreCase(template) || "Bobrik".equalsIgnoreCase(template)) {
                    // Block pose while swinging, block offset when idle
                    if (swingProgress > 0f) {
                            // Any positive progress takes the swinging block pose, whose base
                            // drops by 0.2 times equip progress below -0.5.
                            float swingArcBlock = class_3532.method_15374(
                                            class_3532.method_15355(swingProgress) * (float) Math.PI);
                            // Fixed base block pose
                            matrices.method_46416(0.56f * dir * strength, equipProgress * -0.2f - 0.5f, -0.7f);
                            matrices.method_22907(class_7833.field_40716.rotationDegrees(45 * dir * strength));
                            matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArcBlock * -85f * strength));
                            matrices.method_46416(-0.1f * dir * strength, 0.28f, 0.2f);
                            matrices.method_22907(class_7833.field_40714.rotationDegrees(-85f * strength));
                    } else {
                            // Runs when swingProgress is not above 0. At 0 all three offsets are 0
                            // and blockSwingOffset's Y turns cancel, so the idle pose is the equip
                            // transform alone.
                            float offX = -0.4f * class_3532.method_15374(
                                            class_3532.method_15355(swingProgress) * (float) Math.PI);
                            float offY = 0.2f * class_3532.method_15374(
                                            class_3532.method_15355(swingProgress) * (float) (Math.PI * 2f));
                            float offZ = -0.2f * class_3532.method_15374(swingProgress * (float) Math.PI);
                            matrices.method_46416(offX * dir, offY, offZ);
                            this.method_3224(matrices, arm, equipProgress);
                            blockSwingOffset(matrices, arm, swingProgress, strength);
                    }

             } else if ("SelfBack".equalsIgnoreCase(template)) {
                    // Backward swing over the player's shoulder
                    float anim = class_3532.method_15374((float)(swingProgress * Math.PI));
                    // The equip transform gets 0, so equip progress is ignored. anim = sin(p·π)
                    // takes the X turn from -100° at rest to -160° mid-swing.
                    this.method_3224(matrices, arm, 0f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(90f * dir * strength));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(-70f * dir * strength));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees((-100f - 60f * anim) * strength));

             } else if ("360".equalsIgnoreCase(template)) {
                    // Full spin around the X axis over the course of the swing
                    matrices.method_46416(0.56f * dir, -0.52f, -0.72f);
                    // One full turn per swing: p = 0.5 gives -180°, and p = 1 lands back on the
                    // starting angle.
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-swingProgress * 360f * strength));

             } else if ("DeadCode".equalsIgnoreCase(template)) {
                    // As in SelfBack, equip progress is ignored; the X tilt reaches -40° at
                    // mid-swing, set between three fixed Y turns.
                    float anim = class_3532.method_15374((float)(swingProgress * Math.PI));
                    this.method_3224(matrices, arm, 0f);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(45f * dir * strength));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-anim * 40f * strength));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(30f * dir * strength));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-80f * strength));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(60f * dir * strength));

             } else {
                    // Fallback — same as Smooth, scaled by strength
                    this.method_3224(matrices, arm, equipProgress);
                    float sinSquared = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * (45.0f + sinSquared * -20.0f) * strength));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * swingArc * -20.0f * strength));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(swingArc * -80.0f * strength));
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * -45.0f * strength));
            }
    }

    /**
     * Fades the equip drop during the first 40% of a swing. Progress 0 returns equipProgress
     * unchanged, 0.2 gives clamp(0.5) and halves it, and 0.4 or later returns 0.
     */
    private static float swingBaseEquip(float equipProgress, float swingProgress) {
            if (swingProgress <= 0f) return equipProgress;
            float fadeOut = 1f - class_3532.method_15363(swingProgress * 2.5f, 0f, 1f);
            return equipProgress * fadeOut;
    }

    /**
     * Drawn-bow pose applied after the equip transform and mirrored by dir, with the pull taken
     * from the item's elapsed use time.
     */
    private void applyBowTransform(class_4587 matrices, class_742 player, class_1799 item, float tickDelta, class_1306 arm) {
            int dir = arm == class_1306.field_6183 ? 1 : -1;

            // Base offset
            matrices.method_46416(dir * -0.2785682f, 0.18344387f, 0.15731531f);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-13.935f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * 35.3f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * -9.785f));

            // Compute use duration
            float useTicks = item.method_7935(player) - (player.method_6014() - tickDelta + 1.0f);
            float pullProgress = useTicks / 20.0f;
            pullProgress = (pullProgress * pullProgress + pullProgress * 2.0f) / 3.0f;
            if (pullProgress > 1.0f) pullProgress = 1.0f;

            // Wobble while pulling (threshold >0.1)
            if (pullProgress > 0.1f) {
                    // Only the Y part of the wobble is non-zero. With the sine within ±1 and
                    // excess at most 0.9, the shift stays within ±0.0036.
                    float wobble = class_3532.method_15374((useTicks - 0.1f) * 1.3f);
                    float excess = pullProgress - 0.1f;
                    float offset = wobble * excess;
                    matrices.method_46416(offset * 0.0f, offset * 0.004f, offset * 0.0f);
            }

            // Pull-back offset (Z axis)
            matrices.method_46416(pullProgress * 0.0f, pullProgress * 0.0f, pullProgress * 0.04f);
            // At full pull Z moves by 0.04 and is stretched to 1.2.
            matrices.method_22905(1.0f, 1.0f, 1.0f + pullProgress * 0.2f);

            // Tilt 45° around the Y axis
            matrices.method_22907(class_7833.field_40715.rotationDegrees(dir * 45.0f));
    }

    /**
     * Spear pose, built like the bow's but with its own base offset and no easing curve.
     */
    private void applySpearTransform(class_4587 matrices, class_742 player, class_1799 item, float tickDelta, class_1306 arm) {
            int dir = arm == class_1306.field_6183 ? 1 : -1;

            // Base position
            matrices.method_46416(dir * -0.5f, 0.7f, 0.1f);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-55.0f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(dir * 35.3f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(dir * -9.785f));

            // pullProgress = (maxUseTime - (useTimeLeft - tickDelta + 1)) / 10; clamped at 1
            float useTicks = item.method_7935(player) - (player.method_6014() - tickDelta + 1.0f);
            // Full pull comes in 10 ticks instead of 20, and the rise is linear: 5 ticks give 0.5.
            float pullProgress = useTicks / 10.0f;
            if (pullProgress > 1.0f) pullProgress = 1.0f;

            // Wobble while pulling (threshold >0.1)
            if (pullProgress > 0.1f) {
                    float wobble = class_3532.method_15374((useTicks - 0.1f) * 1.3f);
                    float excess = pullProgress - 0.1f;
                    float offset = wobble * excess;
                    matrices.method_46416(offset * 0.0f, offset * 0.004f, offset * 0.0f);
            }

            // Pullback Z only + slight grow
            matrices.method_46416(0f, 0f, pullProgress * 0.2f);
            // At full pull Z moves 0.2 and is stretched to 1.2; the wobble above again moves Y
            // only.
            matrices.method_22905(1.0f, 1.0f, 1.0f + pullProgress * 0.2f);

            // Tilt 45° around the Y axis
            matrices.method_22907(class_7833.field_40715.rotationDegrees(dir * 45.0f));
    }

    /** HandShader: both hands are drawn in the tint (HeldItemRenderer.renderItem draws them at its end). */
    @Inject(method = "method_22976(FLnet/minecraft/class_4587;Lnet/minecraft/class_4597$class_4598;Lnet/minecraft/class_746;I)V",
            at = @At("HEAD"), remap = false)
    private void quatavel$handShaderBegin(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers,
            class_746 player, int light, CallbackInfo ci) {
        // Unpacks the ARGB int: bits 16–23 are red, 8–15 green, 0–7 blue, and the top byte is
        // alpha, read with an unsigned shift. For example, 0x80FF0000 gives red 1, green 0, blue 0
        // and alpha about 0.50. The colour stays set for everything the target draws until the
        // RETURN injector resets it.
        HandShader handShader = QuatavelClient.getInstance().getModuleManager().getModule(HandShader.class);
        if (handShader.isEnabled()) {
            int argb = handShader.tintArgb();
            RenderSystem.setShaderColor(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
                    ((argb >>> 24) & 0xFF) / 255f);
        }
    }

    @Inject(method = "method_22976(FLnet/minecraft/class_4587;Lnet/minecraft/class_4597$class_4598;Lnet/minecraft/class_746;I)V",
            at = @At("RETURN"), remap = false)
    private void quatavel$handShaderEnd(float tickDelta, class_4587 matrices, class_4597.class_4598 consumers,
            class_746 player, int light, CallbackInfo ci) {
        // The reset runs under the same enabled check as the tint, so it pairs with HEAD. remap is
        // off on both injectors, so the target name is matched as written.
        if (QuatavelClient.getInstance().getModuleManager().getModule(HandShader.class).isEnabled()) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }
}

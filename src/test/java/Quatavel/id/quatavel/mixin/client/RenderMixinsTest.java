/*
 * Calls the render mixins' handlers with hand-made callbacks and checks, for each state of a
 * module and its switches, whether the handler cancels or what it returns. TestHost.call reaches
 * each handler by its name and takes the handler's arguments in order, with the callback last. The
 * modules come from TestHost, and every test puts back what it turned on, either in a finally
 * block or through assertCancelsOnlyWhenOn. fog and selfState build inputs that several handlers
 * need.
 */
package Quatavel.id.quatavel.mixin.client;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;
import Quatavel.id.quatavel.client.module.impl.render.PlayerMob;
import Quatavel.id.quatavel.client.module.impl.render.PlayerModel;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;

import host.DrawStats;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_10055;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5636;
import net.minecraft.class_591;
import net.minecraft.class_746;
import net.minecraft.class_9958;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.*;

/** The mixins' handlers, called directly (no mod loader applies them here). */
class RenderMixinsTest {

    @Test
    void slowSwingSetsTheSwingDurationOnlyWhenOn() throws Exception {
        SwingAnimation swing = TestHost.module(SwingAnimation.class);
        swing.setEnabled(true);
        // The slow value is set before the switch, so the first call must return exactly 9.
        swing.slowAnimValue.set(9.0);
        try {
            swing.slowAnim.set(true);
            // The callback is cancellable; the handler stores the return value that getReturnValue
            // reads below.
            CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("method_6028", true);
            TestHost.call(LivingEntitySwingMixin.class, new LivingEntitySwingMixin(), "quatavel$customSwingDuration", cir);
            assertEquals(9, cir.getReturnValue());
            swing.slowAnim.set(false);
            cir = new CallbackInfoReturnable<>("method_6028", true);
            TestHost.call(LivingEntitySwingMixin.class, new LivingEntitySwingMixin(), "quatavel$customSwingDuration", cir);
            // With the switch off the handler must leave this new callback alone.
            assertFalse(cir.isCancelled());
        } finally {
            // finally turns the module off even when an assertion fails.
            swing.setEnabled(false);
        }
    }

    @Test
    void eachSwitchCancelsOnlyWhileOn() throws Exception {
        NoRender nr = TestHost.module(NoRender.class);
        // NoHurtCam has no switch of its own, so the null toggle makes the helper flip the
        // module's enabled state.
        assertCancelsOnlyWhenOn(TestHost.module(NoHurtCam.class), null, GameRendererMixin.class, new GameRendererMixin(),
                "quatavel$noHurtCam", new class_4587(), 1.0F);
        assertCancelsOnlyWhenOn(nr, nr.noFireOverlay, InGameOverlayRendererMixin.class, null, "quatavel$noFireOverlay",
                new class_4587(), null);
        Class<?> hudType = InGameHudCrosshairMixin.class;
        InGameHudCrosshairMixin hud = new InGameHudCrosshairMixin();
        assertCancelsOnlyWhenOn(nr, nr.noVignette, hudType, hud, "quatavel$noVignette", null, null);
        assertCancelsOnlyWhenOn(nr, nr.noPortalOverlay, hudType, hud, "quatavel$noPortalOverlay", null, 1.0F);
        assertCancelsOnlyWhenOn(nr, nr.noNauseaOverlay, hudType, hud, "quatavel$noNauseaOverlay", null, 1.0F);
        // The pumpkin blur texture is the case that must cancel; the next test checks that a
        // different texture does not.
        assertCancelsOnlyWhenOn(nr, nr.noPumpkinOverlay, hudType, hud, "quatavel$noPumpkinOverlay", null,
                class_2960.method_60655("minecraft", "textures/misc/pumpkinblur.png"), 1.0F);
        // Each of the two blocks is checked on its own against the noGrass switch.
        for (class_2248 grass : List.of(class_2246.field_10479, class_2246.field_10214)) {
            assertCancelsOnlyWhenOn(nr, nr.noGrass, BlockRenderManagerMixin.class, new BlockRenderManagerMixin(),
                    "quatavel$noGrass", grass.method_9564(), null, null, null, null, true, null);
        }

        PlayerModel pm = TestHost.module(PlayerModel.class);
        // selfState supplies a render state tied to the client's own player.
        assertCancelsOnlyWhenOn(pm, pm.hideArmor, ArmorFeatureRendererMixin.class, new ArmorFeatureRendererMixin(),
                "quatavel$hideArmor", new class_4587(), null, 0, selfState(), 0.0F, 0.0F);
        // The first setting of PlayerMob is cast to ModeSetting and set to Creeper before the
        // morph handler is checked.
        PlayerMob mob = TestHost.module(PlayerMob.class);
        ((ModeSetting) mob.getSettings().get(0)).set("Creeper");
        // The empty anonymous subclass gives an instance of the mixin type to call the handler on.
        assertCancelsOnlyWhenOn(mob, null, LivingEntityRendererMixin.class, new LivingEntityRendererMixin() { },
                "quatavel$renderMorph", selfState(), new class_4587(), new class_4597.class_4598(), 0);
    }

    @Test
    void pumpkinAndGrassSwitchesKeepTheRestAndFogAndWobbleFollowTheGame() throws Exception {
        NoRender nr = TestHost.module(NoRender.class);
        nr.setEnabled(true);
        nr.noPumpkinOverlay.set(true);
        nr.noWorldFog.set(true);
        nr.noGrass.set(true);
        try {
            // One callback is shared by both calls, so the single assertion below shows that
            // neither call cancelled.
            CallbackInfo ci = new CallbackInfo("test", true);
            // A texture other than the pumpkin blur must pass even with the pumpkin switch on.
            TestHost.call(InGameHudCrosshairMixin.class, new InGameHudCrosshairMixin(), "quatavel$noPumpkinOverlay", null,
                    class_2960.method_60655("minecraft", "textures/misc/powder_snow_outline.png"), 1.0F, ci);
            // class_2680.SOLID is not one of the grass blocks, so noGrass must let it render.
            TestHost.call(BlockRenderManagerMixin.class, new BlockRenderManagerMixin(), "quatavel$noGrass",
                    class_2680.SOLID, null, null, null, null, true, null, ci);
            assertFalse(ci.isCancelled());
            // With only noWorldFog on, submersion field_27888 gets class_9958.field_53065 and
            // field_27886 gets no value (null); turning on noWaterFog gives field_27886 the same
            // value.
            assertSame(class_9958.field_53065, fog(class_5636.field_27888));
            assertNull(fog(class_5636.field_27886));
            nr.noWaterFog.set(true);
            assertSame(class_9958.field_53065, fog(class_5636.field_27886));

            // The two fields get different values so each handler's result shows which field it
            // passed through.
            class_746 player = class_310.method_1551().field_1724;
            player.field_44911 = 0.5F;
            player.field_44912 = 0.25F;
            for (boolean on : new boolean[] {true, false}) {
                nr.noNauseaOverlay.set(on);
                GameRendererMixin renderer = new GameRendererMixin();
                Class<?> type = GameRendererMixin.class;
                // With the switch on, both handlers give 0; with it off, they return the fields
                // unchanged, 0.5 and 0.25.
                assertEquals(on ? 0.0F : 0.5F, TestHost.call(type, renderer, "quatavel$noNauseaWobble", player));
                assertEquals(on ? 0.0F : 0.25F, TestHost.call(type, renderer, "quatavel$noPrevNauseaWobble", player));
            }
        } finally {
            // The finally block turns off every switch set above, even after a failed assertion.
            nr.setEnabled(false);
            nr.noPumpkinOverlay.set(false);
            nr.noWorldFog.set(false);
            nr.noWaterFog.set(false);
            nr.noGrass.set(false);
        }
    }

    @Test
    void playerModelHidesTheVanillaPartsAndDrawsEachModel() throws Exception {
        PlayerModel pm = TestHost.module(PlayerModel.class);
        pm.setEnabled(true);
        LivingEntityRendererMixin renderer = new LivingEntityRendererMixin() { };
        class_591 model = new class_591();
        // The renderer's model field gets a fresh class_591, so the handlers' effect on its parts
        // can be read back.
        renderer.field_4737 = model;
        try {
            for (String mode : pm.model.getModes()) {
                pm.model.set(mode);
                class_4597.class_4598 buffers = new class_4597.class_4598();
                Object[] args = {selfState(), new class_4587(), buffers, 0, new CallbackInfo("test", false)};
                // The same argument array serves both handlers, so they see the same state,
                // buffers and callback.
                TestHost.call(LivingEntityRendererMixin.class, renderer, "quatavel$hideVanillaParts", args);
                // After hideVanillaParts, every part of method_32088 except the first must have
                // field_3665 cleared.
                assertTrue(model.method_63512().method_32088().skip(1).noneMatch(p -> p.field_3665), mode);
                DrawStats.reset();
                TestHost.call(LivingEntityRendererMixin.class, renderer, "quatavel$renderPlayerModel", args);
                // The vertices reach DrawStats once method_22993 is called on the buffers, which
                // is why the count is read only after this call.
                buffers.method_22993();
                // renderPlayerModel must set field_3665 back on every part.
                assertTrue(model.method_63512().method_32088().allMatch(p -> p.field_3665), mode);
                assertTrue(DrawStats.vertices > 0, mode);
                if (mode.equals("Fanta")) {
                    // The Fanta model must give 48 * 12 = 576 vertices.
                    assertEquals(48 * 12, DrawStats.vertices);
                }
            }
        } finally {
            pm.setEnabled(false);
            // The mode goes back to MODE_RABBIT before the next test.
            pm.model.set(PlayerModel.MODE_RABBIT);
        }
    }

    /**
     * Runs the fog handler with a camera whose method_19334 reports the given submersion, and
     * returns the value the handler stored in the callback, or null when it stored none.
     */
    private static class_9958 fog(class_5636 submersion) throws Exception {
        class_4184 camera = new class_4184() {
            @Override
            public class_5636 method_19334() {
                return submersion;
            }
        };
        CallbackInfoReturnable<class_9958> cir = new CallbackInfoReturnable<>("method_3211", true);
        TestHost.call(FogColorMixin.class, null, "quatavel$noFog", camera, null, new Vector4f(), 16.0F, false, 1.0F, cir);
        return cir.getReturnValue();
    }

    /**
     * Only field_53528 is set, to the value method_5628 gives for the client's player; every other
     * field keeps its default.
     */
    private static class_10055 selfState() {
        class_10055 state = new class_10055();
        state.field_53528 = class_310.method_1551().field_1724.method_5628();
        return state;
    }

    /**
     * Calls the handler with the switch on (and the module enabled), then off; only the first call
     * cancels. A null switch means the module's own enabled state; the switch is put back after.
     */
    private static void assertCancelsOnlyWhenOn(Module module, BooleanSetting toggle, Class<?> type, Object mixin,
                                                String handler, Object... args) throws Exception {
        // Remembers the switch's value so it can be restored at the end; when there is no switch,
        // nothing is restored.
        boolean before = toggle != null && toggle.get();
        for (boolean on : new boolean[] {true, false}) {
            // Enabling first and then setting the switch means that, with a null toggle,
            // setEnabled(on) on the next lines decides the final state.
            module.setEnabled(true);
            if (toggle != null) {
                toggle.set(on);
            } else {
                module.setEnabled(on);
            }
            CallbackInfo ci = new CallbackInfo(handler, true);
            // The new callback is appended as the handler's last argument.
            Object[] full = Arrays.copyOf(args, args.length + 1);
            full[args.length] = ci;
            TestHost.call(type, mixin, handler, full);
            // The module goes off before the assertion, so a failure leaves it disabled.
            module.setEnabled(false);
            assertEquals(on, ci.isCancelled(), handler + " with the switch " + (on ? "on" : "off"));
        }
        if (toggle != null) {
            toggle.set(before);
        }
    }
}

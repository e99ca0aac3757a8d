/*
 * Checks, through TestHost, the modules that ModuleManager registers by name only. Most are judged
 * by comparing a frame's draw calls with the module on and off after the same setup. The others
 * are judged by a game option, the player's sprint state, or the result of their mixin handlers
 * called directly with hand-built callback objects. cleanUp disables every module and passes
 * class_5498.field_26664 to method_31043 on field_1690, which undoes the F5 press in the cosmetics
 * test. It also resets target, view, position, the W key, slot and held item, so each test starts
 * from the same state.
 */
package Quatavel.id.quatavel.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.player.AutoSprint;
import Quatavel.id.quatavel.client.module.impl.render.AspectRatio;
import Quatavel.id.quatavel.client.module.impl.render.CustomSky;
import Quatavel.id.quatavel.client.module.impl.render.FlyCubes;
import Quatavel.id.quatavel.client.module.impl.render.FlyPaper;
import Quatavel.id.quatavel.client.module.impl.render.FlyingParticles;
import Quatavel.id.quatavel.client.module.impl.render.HandShader;
import Quatavel.id.quatavel.client.module.impl.render.Hat;
import Quatavel.id.quatavel.client.module.impl.render.HitBubbles;
import Quatavel.id.quatavel.client.module.impl.render.HitColor;
import Quatavel.id.quatavel.client.module.impl.render.HitParticle;
import Quatavel.id.quatavel.client.module.impl.render.LineGlyphs;
import Quatavel.id.quatavel.client.module.impl.render.PotionEffectCircle;
import Quatavel.id.quatavel.client.module.impl.render.ScoreboardFeatures;
import Quatavel.id.quatavel.client.module.impl.render.SelfNametags;
import Quatavel.id.quatavel.client.module.impl.render.SmoothCamera;
import Quatavel.id.quatavel.client.module.impl.render.TotemAngel;
import Quatavel.id.quatavel.client.module.impl.render.Trails;
import Quatavel.id.quatavel.client.module.impl.render.ViewModel;
import Quatavel.id.quatavel.client.module.impl.render.Wings;
import Quatavel.id.quatavel.client.module.impl.render.WorldFlyingParticle;
import Quatavel.id.quatavel.mixin.client.ClientWorldMixin;
import Quatavel.id.quatavel.mixin.client.GameRendererMixin;
import Quatavel.id.quatavel.mixin.client.HeldItemRendererMixin;
import Quatavel.id.quatavel.mixin.client.InGameHudCrosshairMixin;

import com.mojang.blaze3d.systems.RenderSystem;

import host.DrawStats;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5498;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The modules that ModuleManager registers by name only, each seen through the stand-in game. */
class RegisteredModulesTest {

    @AfterEach
    void cleanUp() {
        QuatavelClient.getInstance().getModuleManager().getModules().forEach(m -> m.setEnabled(false));
        class_310 mc = class_310.method_1551();
        mc.field_1690.method_31043(class_5498.field_26664);
        TestHost.run("target none", "look 0 0", "pos 0.5 64 0.5", "release W", "slot 1", "item air");
    }

    /** The frame's draw calls with the module on exceed those with it off, after the same setup. */
    private static void assertDrawsOnlyWhileEnabled(Class<? extends Module> type, Runnable setup) {
        Module module = TestHost.module(type);
        module.setEnabled(true);
        setup.run();
        TestHost.run("frame");
        int on = DrawStats.drawCalls;
        module.setEnabled(false);
        setup.run();
        TestHost.run("frame");
        assertTrue(on > DrawStats.drawCalls, type.getSimpleName() + " draws only while enabled");
    }

    private static void hitTarget() {
        // Puts a zombie under the crosshair, clicks at (480, 270), and ticks once so the hit is
        // handled before the frame.
        TestHost.run("target Zombie 20", "click 480 270", "tick");
    }

    @Test
    void hitEffectsDrawAfterAHit() {
        assertDrawsOnlyWhileEnabled(HitParticle.class, RegisteredModulesTest::hitTarget);
        assertDrawsOnlyWhileEnabled(HitBubbles.class, RegisteredModulesTest::hitTarget);
        assertDrawsOnlyWhileEnabled(HitColor.class, RegisteredModulesTest::hitTarget);
    }

    @Test
    void ambientEffectsDrawAroundThePlayer() {
        Runnable ticks = () -> TestHost.run("tick 3");
        assertDrawsOnlyWhileEnabled(WorldFlyingParticle.class, ticks);
        assertDrawsOnlyWhileEnabled(FlyPaper.class, ticks);
        assertDrawsOnlyWhileEnabled(FlyingParticles.class, ticks);
        assertDrawsOnlyWhileEnabled(FlyCubes.class, ticks);
        assertDrawsOnlyWhileEnabled(LineGlyphs.class, ticks);
        // The player moves between two ticks, so there is a path to trail.
        assertDrawsOnlyWhileEnabled(Trails.class, () -> TestHost.run("tick", "pos 3 64 3", "tick"));
        assertDrawsOnlyWhileEnabled(PotionEffectCircle.class, () -> TestHost.run("effect speed 30 0"));
    }

    @Test
    void totemAngelAppearsWhenTheTotemLeavesTheHandAndNotOnASlotSwitch() {
        TestHost.module(TotemAngel.class).setEnabled(true);
        int none = TestHost.draws(TestHost.run("frame"));
        // Holding a totem and then switching to slot 2 adds no draws, because the totem only left
        // the view through a slot change. Back on slot 1, replacing it with air does make the
        // angel appear.
        assertEquals(none, TestHost.draws(TestHost.run("item totem_of_undying", "tick", "slot 2", "tick", "frame")));
        assertTrue(TestHost.draws(TestHost.run("slot 1", "tick", "item air", "tick", "frame")) > none);
    }

    @Test
    void cosmeticsDrawOnlyOutsideFirstPerson() {
        // An empty setup is enough for the third-person checks, because the F5 press before them
        // has already switched the view.
        Runnable thirdPerson = () -> { };
        Module hat = TestHost.module(Hat.class);
        hat.setEnabled(true);
        TestHost.run("frame");
        int inFirstPerson = DrawStats.drawCalls;
        hat.setEnabled(false);
        TestHost.run("frame");
        // In first person, Hat being on adds nothing to the frame.
        assertEquals(DrawStats.drawCalls, inFirstPerson);

        TestHost.run("key F5", "tick");
        assertDrawsOnlyWhileEnabled(Hat.class, thirdPerson);
        assertDrawsOnlyWhileEnabled(Wings.class, thirdPerson);
        assertDrawsOnlyWhileEnabled(SelfNametags.class, () -> TestHost.run("look 0 -60"));
    }

    @Test
    void smoothCameraSetsTheOptionAndRestoresIt() {
        Module smoothCamera = TestHost.module(SmoothCamera.class);
        class_310 mc = class_310.method_1551();
        // The option starts false, so only the module can make it true.
        mc.field_1690.field_1914 = false;
        smoothCamera.setEnabled(true);
        assertTrue(mc.field_1690.field_1914);
        smoothCamera.setEnabled(false);
        assertFalse(mc.field_1690.field_1914);
    }

    @Test
    void autoSprintSprintsOnlyWhileMovingForward() {
        TestHost.module(AutoSprint.class).setEnabled(true);
        class_310 mc = class_310.method_1551();
        // Sprinting is cleared first. A tick without W must leave it off, and holding W must turn
        // it on.
        mc.field_1724.method_5728(false);
        TestHost.run("tick");
        assertFalse(mc.field_1724.method_5624());
        TestHost.run("hold W", "tick");
        assertTrue(mc.field_1724.method_5624());
    }

    @Test
    void mixinHandlersActOnlyWhileTheirModuleIsEnabled() throws Exception {
        CallbackInfoReturnable<Integer> sky = new CallbackInfoReturnable<>("sky", true, 0x78A7FF);
        TestHost.call(ClientWorldMixin.class, new ClientWorldMixin(), "quatavel$customSky", new class_243(0, 0, 0), 0f, sky);
        // While CustomSky is off, the handler leaves the preset return value 0x78A7FF in place.
        // Once it is on, the handler replaces it with skyRgb().
        assertEquals(0x78A7FF, sky.getReturnValue());
        TestHost.module(CustomSky.class).setEnabled(true);
        TestHost.call(ClientWorldMixin.class, new ClientWorldMixin(), "quatavel$customSky", new class_243(0, 0, 0), 0f, sky);
        assertEquals(TestHost.module(CustomSky.class).skyRgb(), sky.getReturnValue());

        CallbackInfo shown = new CallbackInfo("sidebar", true);
        TestHost.call(InGameHudCrosshairMixin.class, new InGameHudCrosshairMixin(), "quatavel$hideScoreboard", null, null, shown);
        assertFalse(shown.isCancelled());
        TestHost.module(ScoreboardFeatures.class).setEnabled(true);
        // A fresh cancellable callback is used, so its state reflects this call alone.
        CallbackInfo hidden = new CallbackInfo("sidebar", true);
        TestHost.call(InGameHudCrosshairMixin.class, new InGameHudCrosshairMixin(), "quatavel$hideScoreboard", null, null, hidden);
        assertTrue(hidden.isCancelled());

        Matrix4f projection = class_310.method_1551().field_1773.method_22973(70f);
        float vanilla = projection.m00();
        TestHost.module(AspectRatio.class).setEnabled(true);
        TestHost.call(GameRendererMixin.class, new GameRendererMixin(), "quatavel$aspectRatio", 70f,
                new CallbackInfoReturnable<>("projection", false, projection));
        // The 16:9 window drawn as the default 1.33 ratio is stretched sideways.
        assertEquals(vanilla * (16f / 9f) / 1.33f, projection.m00(), 1e-4);

        // Both overrides have empty bodies, so no code of those two methods runs during the
        // handler calls on this instance.
        HeldItemRendererMixin hands = new HeldItemRendererMixin() {
            @Override
            protected void method_3218(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 item, class_1657 player) {
            }

            @Override
            protected void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {
            }
        };
        TestHost.module(HandShader.class).setEnabled(true);
        TestHost.call(HeldItemRendererMixin.class, hands, "quatavel$handShaderBegin", 0f, null, null, null, 0, null);
        // The default tint 0xFF9A7CFF, as shader colour channels.
        assertEquals(0x9A / 255f, RenderSystem.shaderColor[0], 1e-6);
        TestHost.call(HeldItemRendererMixin.class, hands, "quatavel$handShaderEnd", 0f, null, null, null, 0, null);
        // The end handler sets the shader colour back to 1.
        assertEquals(1f, RenderSystem.shaderColor[0]);

        // ViewModel's pose is pushed at HEAD and popped at RETURN, so the next hand starts clean.
        ViewModel viewModel = TestHost.module(ViewModel.class);
        viewModel.setEnabled(true);
        // A non-zero offset gives the push a real transform, so a missing pop would show in the
        // matrix.
        viewModel.posMainX.set(0.5);
        class_4587 matrices = new class_4587();
        // The same stack serves both hands. A pose left over from the main hand would make the
        // second hand's check fail, so each pass must return to the identity.
        for (class_1268 hand : class_1268.values()) {
            Object[] args = {class_310.method_1551().field_1724, 0f, 0f, hand, 0f, class_1799.field_8037, 0f, matrices, null, 0,
                    new CallbackInfo("hand", true)};
            TestHost.call(HeldItemRendererMixin.class, hands, "quatavel$onRenderFirstPersonItem", args);
            TestHost.call(HeldItemRendererMixin.class, hands, "quatavel$popViewModel", args);
            assertEquals(new Matrix4f(), matrices.method_23760().method_23761(), hand.name());
        }
        viewModel.posMainX.set(0.0);
    }
}

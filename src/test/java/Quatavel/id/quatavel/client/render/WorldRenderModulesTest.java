/*
 * Checks the world and HUD render modules by driving the test host with text commands and counting
 * the draw calls that one frame makes afterwards. Each test gets module instances from TestHost,
 * switches them on, and changes their settings by name through set. The cleanup after every test
 * turns all seven modules off and resets the target, the view angles and the position. It does not
 * restore settings, so tests that change settings set them back themselves.
 */
package Quatavel.id.quatavel.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.render.BlockOutline;
import Quatavel.id.quatavel.client.module.impl.render.BlockRadius;
import Quatavel.id.quatavel.client.module.impl.render.CircleCrosshair;
import Quatavel.id.quatavel.client.module.impl.render.HitboxColor;
import Quatavel.id.quatavel.client.module.impl.render.JumpCircle;
import Quatavel.id.quatavel.client.module.impl.render.TargetMarker;
import Quatavel.id.quatavel.client.module.impl.render.WorldParticle;
import Quatavel.id.quatavel.client.settings.Setting;
import Quatavel.id.quatavel.mixin.client.InGameHudCrosshairMixin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class WorldRenderModulesTest {
    /**
     * These are the modules cleanUp disables after each test; a module enabled in a test but
     * missing from this list would stay on into the next test.
     */
    private static final List<Class<? extends Module>> MODULES = List.of(BlockOutline.class, BlockRadius.class,
            JumpCircle.class, WorldParticle.class, CircleCrosshair.class, HitboxColor.class, TargetMarker.class);

    @AfterEach
    void cleanUp() {
        MODULES.forEach(c -> TestHost.module(c).setEnabled(false));
        // Removes any spawned entity and faces level from the start point again, so the next
        // test's crosshair begins on the same block or nothing.
        TestHost.run("target none", "look 0 0", "pos 0.5 64 0.5");
    }

    /** Runs the commands then one frame; returns its draw calls. */
    private static int draws(String... commands) {
        TestHost.run(commands);
        // HostRunner resets DrawStats at the start of each frame, so the count covers only this
        // frame and not the commands run before it.
        return TestHost.draws(TestHost.run("frame"));
    }

    /**
     * Picks the first setting whose name matches exactly; a misspelled name makes orElseThrow
     * throw NoSuchElementException.
     */
    @SuppressWarnings("unchecked")
    private static <T> void set(Module m, String name, T value) {
        ((Setting<T>) m.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow()).set(value);
    }

    /**
     * Returns the instance TestHost holds for the class, already switched on, so the test can
     * change its settings directly.
     */
    private static <T extends Module> T enable(Class<T> type) {
        T m = TestHost.module(type);
        m.setEnabled(true);
        return m;
    }

    @Test
    void blockOutlineDrawsTheAimedBlockInEveryMode() {
        BlockOutline outline = enable(BlockOutline.class);
        // Pitch 90 looks straight down at the block under the player, and every outline mode must
        // draw something for it.
        for (String mode : HandShaderModes.OUTLINE_MODE_NAMES) {
            set(outline, "Mode", mode);
            assertTrue(draws("look 0 90") > 0, mode);
        }
        // A level look finds no solid block within reach, so the module must draw nothing.
        assertEquals(0, draws("look 0 0"));
        outline.setEnabled(false);
        // Once disabled, the module draws nothing even when a block is aimed at.
        assertEquals(0, draws("look 0 90"));
    }

    @Test
    void jumpWavesDrawUntilTheirLifetimeEnds() throws InterruptedException {
        BlockRadius radius = TestHost.module(BlockRadius.class);
        set(radius, "Макс. радиус", 2.0);
        set(radius, "Скорость волны", 14.0);
        set(radius, "Хвост (сек)", 0.0);
        set(TestHost.module(JumpCircle.class), "Lifetime", 0.5);
        // The settings above shorten each effect so that it is over within the 600 ms sleep below;
        // the same steps then run for each module.
        for (Module m : List.of(radius, TestHost.module(JumpCircle.class))) {
            // While the module is still disabled, a jump must draw nothing.
            assertEquals(0, draws("jump", "tick"), m.getName());
            // Puts the player back on the start spot before enabling, so the checked jump starts
            // from the same place.
            TestHost.run("pos 0.5 64 0.5");
            m.setEnabled(true);
            // A tick, a jump and another tick must leave a wave to draw.
            assertTrue(draws("tick", "jump", "tick") > 0, m.getName());
            // Wall-clock time ends the effect here: no tick runs during the wait, yet the next
            // frame must draw nothing.
            Thread.sleep(600);
            assertEquals(0, draws("tick"), m.getName());
            m.setEnabled(false);
            TestHost.run("pos 0.5 64 0.5");
        }
    }

    @Test
    void worldParticlesDrawAfterTicks() {
        WorldParticle particles = enable(WorldParticle.class);
        // No particles exist before a tick, so the first frame draws nothing.
        assertEquals(0, draws());
        // Two ticks are enough to spawn particles that a frame draws.
        assertTrue(draws("tick 2") > 0);
        particles.setEnabled(false);
        assertEquals(0, draws());
    }

    @Test
    void rainThatFallsBelowTheWorldMakesRoomForNewRain() {
        WorldParticle particles = enable(WorldParticle.class);
        set(particles, "Motion", "Rain");
        set(particles, "Rate", 15.0);
        set(particles, "Count", 40.0);
        // The player is placed at y -200, so the rain falls below the world during these three
        // ticks.
        TestHost.run("pos 0.5 -200 0.5", "tick 3");
        // Lowering Count shrinks the list only as orbs die; 20 orbs are 80 vertices.
        set(particles, "Count", 20.0);
        // The exact text is matched against the frame line HostRunner prints; the lines after this
        // put Count, Rate and Motion back, because cleanUp only disables modules.
        assertTrue(TestHost.run("tick", "frame").contains(" vertices=80\n"));
        set(particles, "Count", 80.0);
        set(particles, "Rate", 4.0);
        set(particles, "Motion", "Float");
    }

    @Test
    void crosshairArcFollowsTheAttackCooldown() {
        CircleCrosshair crosshair = enable(CircleCrosshair.class);
        set(crosshair, "Center dot", false);
        // A bare hand refills over 5 ticks; one tick after the attack plus the frame's partial tick 1 make 2 of 5.
        assertEquals(2, draws("target Zombie 20", "click 480 270", "tick"));
        // RenderSystem.shader is the program loaded last by setShader, so this reads the arc's
        // ArcProgress uniform after the frame: 2 of 5 is 0.4.
        assertEquals(0.4F, RenderSystem.shader.method_35785("ArcProgress").values[0]);
        // Three more ticks plus the partial tick make 5 of 5, so the arc is full at 1.0; with the
        // dot off, the frame still makes two draws.
        assertEquals(2, draws("tick 3"));
        assertEquals(1.0F, RenderSystem.shader.method_35785("ArcProgress").values[0]);
        set(crosshair, "Center dot", true);
        // Center dot was set back on above before disabling, since cleanUp does not restore
        // settings.
        crosshair.setEnabled(false);
        assertEquals(0, draws());
    }

    @Test
    void hitboxesAndTargetMarkerDrawForTheEntityInFront() {
        for (Class<? extends Module> type : List.of(HitboxColor.class, TargetMarker.class)) {
            Module m = enable(type);
            // With no entity in front each module draws nothing; "target Zombie 20" spawns one
            // three blocks ahead along the view.
            assertEquals(0, draws("target none"), m.getName());
            assertTrue(draws("target Zombie 20") > 0, m.getName());
            m.setEnabled(false);
            assertEquals(0, draws(), m.getName());
        }
    }

    @Test
    void crosshairMixinCancelsOnlyWhileHideVanillaIsOn() throws ReflectiveOperationException {
        CircleCrosshair crosshair = TestHost.module(CircleCrosshair.class);
        InGameHudCrosshairMixin mixin = new InGameHudCrosshairMixin();
        // Step 0 is disabled with Hide vanilla on, step 1 is enabled with it on, and step 2 is
        // enabled with it off; only step 1 may cancel.
        boolean[] expected = {false, true, false};
        for (int i = 0; i < 3; i++) {
            crosshair.setEnabled(i > 0);
            set(crosshair, "Hide vanilla", i < 2);
            // A new cancellable callback each step, so a cancel in one step cannot carry into the
            // next.
            CallbackInfo ci = new CallbackInfo("method_1736", true);
            TestHost.call(InGameHudCrosshairMixin.class, mixin, "quatavel$hideVanillaCrosshair", null, null, ci);
            assertEquals(expected[i], ci.isCancelled(), "step " + i);
        }
        set(crosshair, "Hide vanilla", true);
    }

    @Test
    void outlineModesAreExactlyOneKind() {
        assertEquals("Line", HandShaderModes.OUTLINE_MODE_NAMES[0]);
        for (String mode : HandShaderModes.OUTLINE_MODE_NAMES) {
            // Each mode must count as exactly one of line, solid fill and shader fill.
            int kinds = (HandShaderModes.isLineMode(mode) ? 1 : 0) + (HandShaderModes.isSolidFillMode(mode) ? 1 : 0)
                    + (HandShaderModes.isShaderFillMode(mode) ? 1 : 0);
            assertEquals(1, kinds, mode);
            // shaderModeIndex must be non-negative exactly for the shader-fill modes.
            assertEquals(HandShaderModes.isShaderFillMode(mode), HandShaderModes.shaderModeIndex(mode) >= 0, mode);
        }
        // A name that is not a mode must be neither a line mode nor a shader mode.
        assertFalse(HandShaderModes.isLineMode("Unknown") || HandShaderModes.isShaderFillMode("Unknown"));
    }

    @Test
    void animatorGlidesToItsTargetWithinTheDuration() throws InterruptedException {
        // The animator is static state, so it is reset here and at the end to keep this target
        // away from other tests.
        BlockOutlineAnimator.reset();
        // 0.1 s is shorter than the 150 ms sleep below, so the glide must be over after that
        // sleep.
        BlockOutlineAnimator.configure(0.1F);
        BlockOutlineAnimator.setTarget(new class_2338(0, 64, 0));
        // The first target has nothing to glide from, so setting it starts no animation.
        assertFalse(BlockOutlineAnimator.isAnimating());
        BlockOutlineAnimator.setTarget(new class_2338(4, 64, 0));
        BlockOutlineAnimator.update();
        assertTrue(BlockOutlineAnimator.isAnimating());
        // Right after the move to x 4, the box is still short of it.
        assertTrue(BlockOutlineAnimator.renderX() < 4.0);
        Thread.sleep(150);
        BlockOutlineAnimator.update();
        assertFalse(BlockOutlineAnimator.isAnimating());
        // After the duration the box rests exactly on the target, x 4 and y 64.
        assertEquals(4.0, BlockOutlineAnimator.renderX());
        assertEquals(64.0, BlockOutlineAnimator.renderY());
        BlockOutlineAnimator.reset();
    }
}

/*
 * Exercises the elements that the Hud module registers with the HudManager. It checks which
 * elements exist while Hud is on, and how the keybinds, target, potions and cooldowns elements
 * take their size from game state. It also checks that dragging an element with the chat screen
 * open moves it and saves the new position. Each test enables Hud after TestHost.run(). cleanUp
 * disables Hud, disables and unbinds the three modules the keybind test touches, and clears the
 * screen, the player's effects and the target. The next test therefore starts with empty elements.
 */
package Quatavel.id.quatavel.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.hud.Hud;
import Quatavel.id.quatavel.client.module.impl.render.FogColor;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;
import Quatavel.id.quatavel.client.module.impl.render.TimeChanger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudTest {
    private Hud hud;

    @BeforeEach
    void enableHud() {
        TestHost.run();
        hud = TestHost.module(Hud.class);
        hud.setEnabled(true);
    }

    @AfterEach
    void cleanUp() {
        hud.setEnabled(false);
        for (Class<? extends Module> c : List.of(NoHurtCam.class, FogColor.class, TimeChanger.class)) {
            TestHost.module(c).setEnabled(false);
            TestHost.module(c).setKeybind(-1);
        }
        class_310.method_1551().method_1507(null);
        class_310.method_1551().field_1724.method_6026().clear();
        TestHost.run("target none");
    }

    /**
     * The lookup throws if the key is absent, for example while Hud is disabled and no elements
     * are registered.
     */
    private static HudElement element(String key) {
        return QuatavelClient.getInstance().getHudManager().getElements().stream()
                .filter(e -> e.getConfigKey().equals(key)).findFirst().orElseThrow();
    }

    @Test
    void enablingRegistersElementsAndDisablingRemovesThem() {
        assertEquals(List.of("Hud:island", "Hud:keybinds", "Hud:target", "Hud:potions", "Hud:keys", "Hud:coords",
                "Hud:cooldowns"), QuatavelClient.getInstance().getHudManager().getElements().stream()
                .map(HudElement::getConfigKey).toList());
        int withHud = TestHost.draws(TestHost.run("frame"));
        hud.setEnabled(false);
        assertTrue(QuatavelClient.getInstance().getHudManager().getElements().isEmpty());
        // With Hud off, the same frame makes fewer draw calls.
        assertTrue(withHud > TestHost.draws(TestHost.run("frame")));
    }

    @Test
    void keybindsListExactlyEnabledModulesWithBoundKeys() {
        HudElement keybinds = element("Hud:keybinds");
        assertEquals(0, keybinds.getHeight());
        TestHost.module(NoHurtCam.class).setKeybind(GLFW.GLFW_KEY_K);
        TestHost.module(NoHurtCam.class).setEnabled(true);
        TestHost.module(FogColor.class).setEnabled(true);
        TestHost.module(TimeChanger.class).setKeybind(GLFW.GLFW_KEY_J);
        // Hud itself is both enabled and bound to H here, yet the height below shows one row.
        // FogColor is enabled without a key, and TimeChanger is bound but off.
        hud.setKeybind(GLFW.GLFW_KEY_H);
        // Header 18 + one row of 15 + 8 padding: only NoHurtCam is enabled and bound.
        assertEquals(41, keybinds.getHeight());
        TestHost.module(TimeChanger.class).setEnabled(true);
        // Enabling TimeChanger adds a second row of 15: 41 + 15 = 56.
        assertEquals(56, keybinds.getHeight());
        // cleanUp does not reset Hud's own bind, so it is cleared here.
        hud.setKeybind(-1);
    }

    @Test
    void targetShownOnlyWithEntityUnderCrosshair() {
        HudElement target = element("Hud:target");
        assertEquals(0, target.getWidth());
        TestHost.run("target Zombie 20", "frame");
        assertEquals(118, target.getWidth());
        assertEquals(40, target.getHeight());
        TestHost.run("target none");
        assertEquals(0, target.getWidth());
    }

    @Test
    void potionsShowEffectTime() throws Exception {
        HudElement potions = element("Hud:potions");
        assertEquals(0, potions.getHeight());
        TestHost.run("effect speed 62 1", "frame");
        assertEquals(41, potions.getHeight());
        class_1293 effect = class_310.method_1551().field_1724.method_6026().iterator().next();
        Method duration = Hud.class.getDeclaredMethod("potionDuration", class_1293.class);
        duration.setAccessible(true);
        // potionDuration is private and is reached by reflection. The 62 in the command comes back
        // as minutes and zero-padded seconds, 1:02.
        assertEquals("1:02", duration.invoke(hud, effect));
    }

    @Test
    void cooldownsShowWhileAnItemCoolsDown() {
        HudElement cooldowns = element("Hud:cooldowns");
        TestHost.run("cooldown ender_pearl 5", "frame");
        assertTrue(cooldowns.getHeight() > 0);
        // After a hundred ticks the cooldown is over and the element collapses to height 0.
        TestHost.run("tick 100", "frame");
        assertEquals(0, cooldowns.getHeight());
    }

    @Test
    void dragInChatMovesElementAndSavesIt() throws Exception {
        HudElement keys = element("Hud:keys");
        keys.setPosition(8, 280);
        // Key T opens class_408, which the host reports in its output. The drag below only acts
        // with that screen open.
        assertTrue(TestHost.run("key T", "tick").contains("[screen] class_408"));
        TestHost.run("press 20 300", "frame", "drag 120 320", "frame", "up 120 320", "frame");
        // The press at (20, 300) lies on the element at (8, 280). Dragging to (120, 320) moves it
        // by (100, 20), giving 8 + 100 = 108 and 280 + 20 = 300.
        assertEquals(108, keys.getX(), 0.001);
        assertEquals(300, keys.getY(), 0.001);
        // Releasing the element writes its position into quatavel.json under hud, keyed by the
        // element's config key.
        JsonObject saved = JsonParser.parseString(Files.readString(
                TestHost.configDir().resolve("Quatavel/quatavel.json"))).getAsJsonObject();
        JsonObject pos = saved.getAsJsonObject("hud").getAsJsonObject("Hud:keys");
        assertEquals(108, pos.get("x").getAsDouble(), 0.001);
        assertEquals(300, pos.get("y").getAsDouble(), 0.001);
    }
}

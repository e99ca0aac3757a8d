/*
 * Checks ModuleManager's key handling. A bound key toggles its module once per press and not while
 * a screen is open, and assignKeybind takes a key away from the module that had it. The fields are
 * filled per test instance, and manager() runs the host first. unbind releases K, clears the
 * screen, and disables and unbinds both modules.
 */
package Quatavel.id.quatavel.client.module;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.gui.ClickGUI3;
import Quatavel.id.quatavel.client.module.impl.player.AutoSprint;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

class ModuleManagerTest {
    private final ModuleManager manager = manager();
    private final NoHurtCam noHurtCam = TestHost.module(NoHurtCam.class);
    private final AutoSprint autoSprint = TestHost.module(AutoSprint.class);

    @AfterEach
    void unbind() {
        TestHost.run("release K");
        class_310.method_1551().method_1507(null);
        for (Module m : new Module[] {noHurtCam, autoSprint}) {
            m.setEnabled(false);
            m.setKeybind(GLFW.GLFW_KEY_UNKNOWN);
        }
    }

    @Test
    void boundKeyTogglesOncePerPressAndNotUnderAScreen() {
        manager.assignKeybind(noHurtCam, GLFW.GLFW_KEY_K);
        // K is held across three ticks but toggles the module only once.
        TestHost.run("hold K", "tick", "tick", "tick");
        assertTrue(noHurtCam.isEnabled());
        TestHost.run("release K", "tick", "key K", "tick");
        assertFalse(noHurtCam.isEnabled());

        TestHost.run("release K", "tick", "hold K");
        class_310.method_1551().method_1507(new ClickGUI3());
        // While ClickGUI3 is open, the held K changes nothing. After the screen closes, the next
        // tick treats the still-held key as a press and toggles the module on.
        TestHost.run("tick", "tick");
        assertFalse(noHurtCam.isEnabled());
        class_310.method_1551().method_1507(null);
        TestHost.run("tick");
        assertTrue(noHurtCam.isEnabled());
    }

    @Test
    void assignKeybindTakesTheCodeAway() {
        manager.assignKeybind(noHurtCam, GLFW.GLFW_KEY_K);
        // Giving K to autoSprint leaves noHurtCam with GLFW_KEY_UNKNOWN.
        manager.assignKeybind(autoSprint, GLFW.GLFW_KEY_K);
        assertEquals(GLFW.GLFW_KEY_UNKNOWN, noHurtCam.getKeybind());
        assertEquals(GLFW.GLFW_KEY_K, autoSprint.getKeybind());
        // A code of 0 clears the bind to GLFW_KEY_UNKNOWN instead of storing 0.
        manager.assignKeybind(autoSprint, 0);
        assertEquals(GLFW.GLFW_KEY_UNKNOWN, autoSprint.getKeybind());
    }

    /**
     * This is called from the first field initializer. TestHost.run() therefore runs before
     * getModuleManager and before the TestHost.module lookups in the fields below it.
     */
    private static ModuleManager manager() {
        TestHost.run();
        return QuatavelClient.getInstance().getModuleManager();
    }
}

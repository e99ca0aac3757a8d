/*
 * Boots the host and checks the module count. It then drives key, tick and frame commands to show
 * that right shift opens the click GUI and escape closes it, checking both the host's printed
 * output and the client's current screen field.
 */
package Quatavel.id.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.gui.ClickGUI3;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** The start: the host runner loads the mod's real entrypoint from fabric.mod.json. */
class StartTest {
    @Test
    void startRegistersModulesAndRightShiftTogglesClickGui() {
        TestHost.run();
        // An exact count, so this assertion fails whenever a module is added or removed and must
        // be updated along with the module list.
        assertEquals(47, QuatavelClient.getInstance().getModuleManager().getModules().size());

        String out = TestHost.run("key RIGHT_SHIFT", "tick", "frame");
        assertTrue(out.contains("[screen] ClickGUI3"), out);
        assertInstanceOf(ClickGUI3.class, class_310.method_1551().field_1755);
        // The pattern needs a draws count whose first digit is non-zero, meaning the frame issued
        // at least one draw call.
        assertTrue(out.matches("(?s).*\\[frame] draws=[1-9].*"), out);

        out = TestHost.run("key ESCAPE");
        assertTrue(out.contains("[screen] none"), out);
        assertNull(class_310.method_1551().field_1755);
    }
}

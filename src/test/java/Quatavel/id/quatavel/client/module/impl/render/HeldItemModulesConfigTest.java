/*
 * Saves ViewModel and SwingAnimation settings through ConfigManager, changes them, loads them
 * back, and expects the saved values. It then writes quatavel.json by hand to check two things:
 * old Template names map to their current names, and a BeautifulHands entry turns on
 * SwingAnimation's HMI use and passes its attack mode. The file's bytes are taken after a first
 * save and are always written back and reloaded in finally.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.config.ConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HeldItemModulesConfigTest {

    @Test
    void viewModelAndSwingSettingsSurviveTheConfigAndOldTemplatesMigrate() throws IOException {
        Path file = ConfigManager.getQuatavelConfigDir().resolve("quatavel.json");
        ViewModel vm = TestHost.module(ViewModel.class);
        SwingAnimation swing = TestHost.module(SwingAnimation.class);
        // The first save makes sure the file exists before its bytes are read.
        ConfigManager.save();
        byte[] before = Files.readAllBytes(file);
        try {
            vm.posMainX.set(0.5);
            vm.rotOffZ.set(-30.0);
            vm.mainScale.set(1.5);
            swing.template.set("Spin");
            swing.attackMode.set("Chop");
            swing.slowAnim.set(true);
            swing.slowAnimValue.set(20.0);
            ConfigManager.save();
            // Each setting is moved away from the saved value before load, so the assertions can
            // only pass if load read the values back from the file.
            vm.posMainX.set(0.0);
            vm.rotOffZ.set(0.0);
            vm.mainScale.set(1.0);
            swing.template.set("Smooth");
            swing.attackMode.set("Swing");
            swing.slowAnim.set(false);
            swing.slowAnimValue.set(12.0);
            ConfigManager.load();
            assertEquals(0.5, vm.posMainX.get());
            assertEquals(-30.0, vm.rotOffZ.get());
            assertEquals(1.5, vm.mainScale.get());
            assertEquals("Spin", swing.template.get());
            assertEquals("Chop", swing.attackMode.get());
            assertTrue(swing.slowAnim.isEnabled());
            assertEquals(20.0, swing.slowAnimValue.get());

            String[][] renamed = {{"AltBack", "Smooth"}, {"Glide", "Smooth"}, {"BackTilt", "ReverseSwing"}, {"BackDefault", "ReverseSwing"}};
            // Each file holds only the old Template name. After load the template must be the
            // newer name paired with it.
            for (String[] r : renamed) {
                Files.writeString(file, "{\"modules\": {\"SwingAnimation\": {\"enabled\": false, \"keybind\": -1, "
                        + "\"settings\": {\"Template\": \"" + r[0] + "\"}}}, \"hud\": {}}");
                ConfigManager.load();
                assertEquals(r[1], swing.template.get(), r[0]);
            }
            // Next to an existing SwingAnimation entry, BeautifulHands turns it on with HMI and its attack mode.
            Files.writeString(file, """
                    {"modules": {
                      "SwingAnimation": {"enabled": false, "keybind": -1, "settings": {"Template": "Tap"}},
                      "BeautifulHands": {"enabled": true, "keybind": -1, "settings": {"Attack Mode": "Stab"}}
                    }, "hud": {}}""");
            ConfigManager.load();
            assertTrue(swing.usesHmi());
            // The SwingAnimation entry holds only Template Tap, so Stab can come only from the
            // BeautifulHands entry.
            assertEquals("Stab", swing.attackMode.get());
        } finally {
            Files.write(file, before);
            ConfigManager.load();
        }
    }
}

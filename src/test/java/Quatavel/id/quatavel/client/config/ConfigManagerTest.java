/*
 * Round-trips module state through the main config file and through named configs. Each test
 * snapshots the main file's bytes after a save and restores them afterwards, and named configs are
 * deleted before and after. Module state is compared as a single string, so one assertion covers a
 * whole module.
 */
package Quatavel.id.quatavel.client.config;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.render.BlockOutline;
import Quatavel.id.quatavel.client.module.impl.render.FlyPaper;
import Quatavel.id.quatavel.client.module.impl.render.Hat;
import Quatavel.id.quatavel.client.module.impl.render.JumpCircle;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorEffectMode;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.settings.Setting;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

class ConfigManagerTest {
    /**
     * Bytes of the main config as saved at the start of the test; they are written back and
     * reloaded afterwards.
     */
    private byte[] before;

    /** Each test starts from the saved state and puts it back, with no named configs. */
    @BeforeEach
    void keepState() throws IOException {
        // An empty run only boots the host, so the modules and config directory exist before the
        // first save.
        TestHost.run();
        ConfigManager.save();
        before = Files.readAllBytes(mainFile());
        clearNamed();
    }

    @AfterEach
    void restoreState() throws IOException {
        Files.write(mainFile(), before);
        // Writing the bytes back is not enough on its own: load must apply them to the live
        // modules, which every test shares.
        ConfigManager.load();
        clearNamed();
    }

    @Test
    void moduleStateSurvivesSaveAndLoad() throws IOException {
        BlockOutline m = TestHost.module(BlockOutline.class);
        ModeSetting mode = setting(m, "Mode");
        ColorSetting line = setting(m, "Line");
        m.toggle();
        m.setKeybind(GLFW.GLFW_KEY_J);
        mode.set(mode.getModes().get(1));
        this.<NumberSetting>setting(m, "Толщина линии").set(3.5);
        line.setArgb(0x80112233);
        line.setEffectMode(ColorEffectMode.BLEND);
        line.setSecondaryArgb(0xFF00FF00);
        line.setEffectSpeed(2.5);
        this.<BooleanSetting>setting(m, "Сквозь блоки").toggle();
        // Each change below moves a value away from what was saved. The assertNotEquals proves the
        // state really changed before load is asked to restore it.
        String saved = state(m);
        ConfigManager.save();

        m.toggle();
        m.setKeybind(-1);
        mode.set(mode.getModes().get(0));
        this.<NumberSetting>setting(m, "Толщина линии").set(1.0);
        line.cycleEffectMode();
        line.setArgb(-1);
        this.<BooleanSetting>setting(m, "Сквозь блоки").toggle();
        assertNotEquals(saved, state(m));
        ConfigManager.load();
        assertEquals(saved, state(m));

        // A file cut off while written is not applied, and loading it does not throw.
        Files.writeString(mainFile(), "{\"modules\": {\"Block Outline\": {\"enabled\": " + !m.isEnabled());
        // The file written above stops mid-object and flips the enabled flag, so applying any part
        // of it would change the state string.
        ConfigManager.load();
        assertEquals(saved, state(m));
    }

    @Test
    void loadMigratesLegacyModules() throws IOException {
        // The expected mapping: GlyphLines enables FlyPaper, Nimbus's style becomes Hat's
        // Chinahat, BeautifulHands enables SwingAnimation with template HMI, and JumpCircle's
        // Texture style becomes Flat.
        Files.writeString(mainFile(), """
                {"modules": {
                  "GlyphLines": {"enabled": true, "keybind": -1, "settings": {}},
                  "Nimbus": {"enabled": false, "keybind": -1, "settings": {"Style": "Звезда", "Star inner": 1}},
                  "BeautifulHands": {"enabled": true, "keybind": -1, "settings": {}},
                  "JumpCircle": {"enabled": false, "keybind": -1, "settings": {"Style": "Texture"}},
                  "Block Outline": {"enabled": false, "keybind": -1, "settings": {"Толщина линии": 99}}
                }, "hud": {}}""");
        ConfigManager.load();
        assertTrue(TestHost.module(FlyPaper.class).isEnabled());
        assertEquals("Chinahat", setting(TestHost.module(Hat.class), "Style").get());
        SwingAnimation swing = TestHost.module(SwingAnimation.class);
        assertTrue(swing.isEnabled());
        assertEquals("HMI", swing.template.get());
        assertEquals("Flat", setting(TestHost.module(JumpCircle.class), "Style").get());
        // A number out of range is kept within the setting's max.
        assertEquals(5.0, setting(TestHost.module(BlockOutline.class), "Толщина линии").get());
    }

    @Test
    void namedConfigsKeepTheirRules() throws IOException {
        BlockOutline m = TestHost.module(BlockOutline.class);
        // A parent-directory path, a dotted name and a blank name are all refused, and none of
        // them shows up in the listing later.
        assertFalse(ConfigManager.saveNamed("../up"));
        assertFalse(ConfigManager.saveNamed("a.b"));
        assertFalse(ConfigManager.saveNamed("  "));
        for (String name : List.of("c1", "c2", "c3", "c4", "my cfg")) {
            assertTrue(ConfigManager.saveNamed(name));
        }
        // Five named configs already exist, so a sixth name is refused.
        assertFalse(ConfigManager.saveNamed("c6"));
        // The truncated c2 makes loadNamed return false, yet c2 is still listed. The space in "my
        // cfg" is stored as an underscore.
        Files.writeString(ConfigManager.getNamedConfigsDir().resolve("c2.json"), "{\"modules\": {");
        assertFalse(ConfigManager.loadNamed("c2"));
        assertEquals(List.of("c1", "c2", "c3", "c4", "my_cfg"), ConfigManager.listNamedConfigBasenames());

        // Saving over an existing name is allowed. Loading c1 also rewrites the main file, which
        // the Gson read of quatavel.json confirms.
        m.setEnabled(true);
        assertTrue(ConfigManager.saveNamed("c1"));
        m.setEnabled(false);
        ConfigManager.save();
        assertTrue(ConfigManager.loadNamed("c1"));
        assertTrue(m.isEnabled());
        ClientConfig written = new Gson().fromJson(Files.readString(mainFile()), ClientConfig.class);
        assertTrue(written.modules.get("Block Outline").enabled);
    }

    private static Path mainFile() {
        return ConfigManager.getQuatavelConfigDir().resolve("quatavel.json");
    }

    private static void clearNamed() throws IOException {
        for (String name : ConfigManager.listNamedConfigBasenames()) {
            Files.delete(ConfigManager.getNamedConfigsDir().resolve(name + ".json"));
        }
    }

    @SuppressWarnings("unchecked")
    private <S extends Setting<?>> S setting(Module m, String name) {
        // Casts to whatever setting type the caller expects, so a wrong type fails with
        // ClassCastException only where the result is used. An unknown name throws
        // NoSuchElementException.
        return (S) m.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow();
    }

    private static String state(Module m) {
        // Colour settings also append effect mode, secondary ARGB and speed, so changes to those
        // fields alter the string too.
        StringBuilder b = new StringBuilder(m.isEnabled() + " " + m.getKeybind());
        for (Setting<?> s : m.getSettings()) {
            b.append(' ').append(s.get());
            if (s instanceof ColorSetting c) {
                b.append('/').append(c.getEffectMode()).append('/').append(c.getSecondaryArgb()).append('/').append(c.getEffectSpeed());
            }
        }
        return b.toString();
    }
}

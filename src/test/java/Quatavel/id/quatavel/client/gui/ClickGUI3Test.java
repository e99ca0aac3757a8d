/*
 * Drives ClickGUI3 by calling its input handlers directly at fixed coordinates, then checks what
 * changed in modules, settings, the client language and the config files. Each test builds a new
 * GUI after TestHost.run() and hands it to method_1507. close passes null there and deletes every
 * named config. Most tests first type a query through search, so that the one matching module
 * fills the first row at y 87. They then press that row, its switch or the settings column it
 * opens. Values a test moves are set back at its end, so later tests find them as before.
 */
package Quatavel.id.quatavel.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.i18n.ClickGuiI18n;
import Quatavel.id.quatavel.client.i18n.ClientLanguage;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.impl.render.AnimeHud;
import Quatavel.id.quatavel.client.module.impl.render.JumpCircle;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ClickGUI3 driven through its own input handlers on the stand-in 960x540 screen. Layout there:
 * module rows from y 87 every 25 px with the switch at x 396..420, the search field at y 435, the
 * settings column from x 452 / y 87 (key bind row, then settings from y 121), the sidebar tabs at
 * x 191 from y 88 every 31 px, the language button at 168, 433.
 */
class ClickGUI3Test {
    private ClickGUI3 gui;

    @BeforeEach
    void open() {
        TestHost.run();
        gui = new ClickGUI3();
        class_310.method_1551().method_1507(gui);
    }

    @AfterEach
    void close() {
        class_310.method_1551().method_1507(null);
        // Named configs saved by any test, through the GUI or through ConfigManager.saveNamed, are
        // removed here. This lets saveAsWritesOnlyAGoodName expect an empty list, and lets the
        // scrolled-list test see only its own five names.
        for (String name : ConfigManager.listNamedConfigBasenames()) {
            ConfigManager.deleteNamed(name);
        }
    }

    /**
     * The press at (300, 445) lands in the search field drawn at y 435. The text then follows one
     * character at a time, and the query decides which modules fill the rows from y 87.
     */
    private void search(String text) {
        gui.method_25402(300, 445, 0);
        type(text);
    }

    private void type(String text) {
        text.chars().forEach(c -> gui.method_25400((char) c, 0));
    }

    private static Path mainConfig() {
        return TestHost.configDir().resolve("Quatavel/quatavel.json");
    }

    @Test
    void searchFiltersAndTheSwitchTogglesAndSaves() throws Exception {
        search("nohurt");
        // The file is deleted first, so the read below can only pass if the switch press itself
        // wrote it.
        Files.deleteIfExists(mainConfig());
        // x 408 lies in the switch span 396..420, and y 97 lies in the first row, which starts at
        // 87. The same press is repeated below to turn the module off again.
        gui.method_25402(408, 97, 0);
        NoHurtCam cam = TestHost.module(NoHurtCam.class);
        assertTrue(cam.isEnabled());
        String json = Files.readString(mainConfig());
        assertTrue(JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("modules")
                .getAsJsonObject("NoHurtCam").get("enabled").getAsBoolean(), json);
        gui.method_25402(408, 97, 0);
        assertFalse(cam.isEnabled());

        // A query that matches nothing leaves no row under the switch.
        search("zzz");
        List<Module> modules = QuatavelClient.getInstance().getModuleManager().getModules();
        List<Boolean> states = modules.stream().map(Module::isEnabled).toList();
        gui.method_25402(408, 97, 0);
        assertEquals(states, modules.stream().map(Module::isEnabled).toList());
    }

    @Test
    void numberSliderDragSetsAClampedValue() {
        search("animehud");
        // x 262 is inside the first row but left of the switch. The press opens the module's
        // settings in the column from x 452 instead of toggling it.
        gui.method_25402(262, 98, 0);
        NumberSetting scale = (NumberSetting) TestHost.module(AnimeHud.class).getSettings().get(0);
        // The track is drawn at x 462..778, y 144..150; y 149 is on it only where it is drawn.
        gui.method_25402(620, 149, 0);
        // x 620 is 158 px into the 316 px track that starts at 462, which is exactly half way.
        // With the range 0.5..3.0 that gives 0.5 + 0.5 × 2.5 = 1.75. The tolerance allows a value
        // slightly off that midpoint.
        assertEquals(1.75, scale.get(), 0.06);
        gui.method_25403(5000, 149, 0, 0, 0);
        assertEquals(3.0, scale.get(), 1e-9);
        gui.method_25403(-100, 149, 0, 0, 0);
        assertEquals(0.5, scale.get(), 1e-9);
        // method_25406 ends the drag, so the next method_25403 no longer moves the slider and the
        // value stays at 0.5.
        gui.method_25406(-100, 149, 0);
        gui.method_25403(5000, 149, 0, 0, 0);
        assertEquals(0.5, scale.get(), 1e-9);
        scale.set(1.5);
    }

    @Test
    void modeChipSetsItsMode() {
        search("jumpcircle");
        gui.method_25402(262, 98, 0);
        ModeSetting style = (ModeSetting) TestHost.module(JumpCircle.class).getSettings().get(0);
        for (String mode : List.of("Disc", "Flat")) {
            // The chip boxes come from ModeSettingChipUi.layoutChips for the settings column at
            // 452, 121, with a width of 336. Each press lands 2 px inside a chip's left edge and 1
            // px above its bottom, so it hits that chip.
            ModeSettingChipUi.Chip chip = ModeSettingChipUi.layoutChips(452, 121, 336, style).stream()
                    .filter(c -> c.mode().equals(mode)).findFirst().orElseThrow();
            gui.method_25402(chip.x() + 2, chip.y() + chip.h() - 1, 0);
            assertEquals(mode, style.get());
        }
    }

    @Test
    void keyBindRowBindsAKeyAndEscUnbinds() {
        search("nohurt");
        gui.method_25402(262, 98, 0);
        NoHurtCam cam = TestHost.module(NoHurtCam.class);
        // (500, 100) lies in the key bind row at the top of the settings column from y 87. After
        // this press, the next key code becomes the bind.
        gui.method_25402(500, 100, 0);
        gui.method_25404(75, 0, 0);
        assertEquals(75, cam.getKeybind());
        gui.method_25402(500, 100, 0);
        gui.method_25404(256, 0, 0);
        assertEquals(-1, cam.getKeybind());
        assertSame(gui, class_310.method_1551().field_1755);
    }

    @Test
    void languageButtonFlipsTheLabels() {
        ClientLanguage.Code before = ClientLanguage.get();
        String label = ClickGuiI18n.fontTab();
        gui.method_25402(181, 446, 0);
        assertNotEquals(before, ClientLanguage.get());
        assertNotEquals(label, ClickGuiI18n.fontTab());
        gui.method_25402(181, 446, 0);
        assertEquals(label, ClickGuiI18n.fontTab());
    }

    @Test
    void saveAsWritesOnlyAGoodName() {
        // (191, 223) is 11 px into the fifth sidebar tab, which starts at 88 + 4 × 31 = 212. The
        // name field at y 97 and the press point at y 125 used below belong to its page.
        gui.method_25402(191, 223, 0);
        Path dir = ConfigManager.getNamedConfigsDir();
        gui.method_25402(300, 125, 0);
        gui.method_25402(300, 97, 0);
        type("名前");
        gui.method_25402(300, 125, 0);
        assertTrue(ConfigManager.listNamedConfigBasenames().isEmpty());

        gui.method_25402(300, 97, 0);
        for (int i = 0; i < 2; i++) {
            // Key code 259 is sent once for each of the two characters typed before. Only mycfg is
            // left in the field, and the save writes it as mycfg.json.
            gui.method_25404(259, 0, 0);
        }
        type("mycfg");
        gui.method_25402(300, 125, 0);
        assertTrue(Files.isRegularFile(dir.resolve("mycfg.json")));
    }

    /**
     * On a 480x200 screen five configs overflow the list; scrolled by 18 px, rows sit at y 96,
     * 118, 140 and the delete button of a row at x 406..428.
     */
    @Test
    void aClickOnAScrolledConfigRowActsOnThatRow() {
        NumberSetting scale = (NumberSetting) TestHost.module(AnimeHud.class).getSettings().get(0);
        String[] names = {"a", "b", "c", "d", "e"};
        // Config i stores a scale of 0.6 + i × 0.2, so a..e hold 0.6, 0.8, 1.0, 1.2 and 1.4. The
        // value after a load therefore tells which config was loaded, and 2.9 matches none of
        // them.
        for (int i = 0; i < names.length; i++) {
            scale.set(0.6 + i * 0.2);
            assertTrue(ConfigManager.saveNamed(names[i]));
        }
        scale.set(2.9);
        gui.method_25402(191, 223, 0);
        gui.method_25423(class_310.method_1551(), 480, 200);
        gui.method_25401(200, 130, 0, -1);
        TestHost.run("frame");

        // y 128 falls in the row drawn at 118. That is b, the second row, and loading it sets 0.8.
        gui.method_25402(150, 128, 0);
        assertEquals(0.8, scale.get(), 1e-9);

        // (425, 145) hits the delete button of the row at 140, which is config c. The further
        // press at (196, 130) is needed before c is gone from the list.
        gui.method_25402(425, 145, 0);
        gui.method_25402(196, 130, 0);
        assertEquals(List.of("a", "b", "d", "e"), ConfigManager.listNamedConfigBasenames());

        // Scrolled to the end, the last row is drawn at y 74 and takes a click there.
        int top = TestHost.draws(TestHost.run("frame"));
        for (int i = 0; i < 6; i++) {
            gui.method_25401(200, 130, 0, -1);
        }
        assertTrue(TestHost.draws(TestHost.run("frame")) > top);
        // y 80 is 6 px into the last row drawn at 74. That row is e, and loading it sets 1.4.
        gui.method_25402(150, 80, 0);
        assertEquals(1.4, scale.get(), 1e-9);
        scale.set(1.5);
    }
}

/*
 * Checks that MenuBackgroundSettings reads its accent colour from menu_background.json and falls
 * back to its default when the file is missing or unreadable. Also checks that the title-screen
 * handler in TitleScreenMixin cancels the call and draws a gradient built from that accent. Both
 * tests write the file under the host's config directory. cleanUp deletes the file and reloads, so
 * the next test starts from the default accent.
 */
package Quatavel.id.quatavel.client.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.mixin.client.TitleScreenMixin;

import host.DrawStats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MenuBackgroundTest {
    private final Path file = TestHost.configDir().resolve("Quatavel").resolve("menu_background.json");

    @AfterEach
    void cleanUp() throws Exception {
        Files.deleteIfExists(file);
        MenuBackgroundSettings.load();
    }

    @Test
    void accentIsReadFromItsFileWithDefaultWithoutOne() throws Exception {
        MenuBackgroundSettings.load();
        assertEquals(MenuBackgroundSettings.DEFAULT_ACCENT_ARGB, MenuBackgroundSettings.getAccentArgb());
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"accent\": \"#102030\"}");
        MenuBackgroundSettings.load();
        // The six hex digits are taken as RGB and given full alpha, so #102030 becomes 0xFF102030.
        assertEquals(0xFF102030, MenuBackgroundSettings.getAccentArgb());
        // A bad hand-written file (no hex colour, no accent, cut off) keeps the default instead of stopping the start.
        for (String bad : List.of("{\"accent\":\"zz\"}", "{}", "{\"accent\": \"#1020")) {
            Files.writeString(file, bad);
            MenuBackgroundSettings.load();
            assertEquals(MenuBackgroundSettings.DEFAULT_ACCENT_ARGB, MenuBackgroundSettings.getAccentArgb(), bad);
        }
    }

    @Test
    void titleScreenHookDrawsAccentGradientInsteadOfPanorama() throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"accent\": \"#646464\"}");
        MenuBackgroundSettings.load();
        int[] gradientTop = {0};
        // This context subclass records the top colour of the last method_25296 call and still
        // passes the call on, so the gradient's first colour can be checked.
        class_332 context = new class_332(class_310.method_1551()) {
            @Override
            public void method_25296(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
                gradientTop[0] = argbTop;
                super.method_25296(x1, y1, x2, y2, argbTop, argbBottom);
            }
        };
        // The callback is built as cancellable, which the handler needs in order to cancel it as
        // asserted below.
        CallbackInfo ci = new CallbackInfo("method_57728", true);
        DrawStats.reset();
        TestHost.call(TitleScreenMixin.class, new TitleScreenMixin(), "quatavel$menuBackground", context, 0.0F, ci);
        assertTrue(ci.isCancelled());
        assertTrue(DrawStats.drawCalls >= 2, "draws: " + DrawStats.drawCalls);
        // No mainmenu_background.png in the resources: the gradient starts at accent + (18, 16, 28).
        assertEquals(0xFF767480, gradientTop[0]);
    }
}

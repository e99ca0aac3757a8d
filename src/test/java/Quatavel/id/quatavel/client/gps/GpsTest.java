/*
 * Exercises waypoints end to end through host commands: adding with .gps, persistence in gps.json,
 * projecting markers to the screen, and removing them through the ClickGUI box and the manager
 * screen. cleanUp resets the dimension, position and view, deletes every waypoint, disables the
 * module, resets its display mode and closes any screen.
 */
package Quatavel.id.quatavel.client.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.config.JsonListFile;
import Quatavel.id.quatavel.client.gui.GpsManagerScreen;
import Quatavel.id.quatavel.client.gui.GpsMarkersClickGui;
import Quatavel.id.quatavel.client.module.impl.player.GpsModule;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.util.WorldToScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GpsTest {

    @AfterEach
    void cleanUp() {
        TestHost.run("dim minecraft:overworld", "pos 0.5 64 0.5", "look 0 0");
        // Removes by id over a copy of the list, so the storage can change while the loop runs.
        for (GpsWaypoint w : new ArrayList<>(GpsStorage.getAll())) {
            GpsStorage.removeById(w.id);
        }
        GpsModule gps = TestHost.module(GpsModule.class);
        gps.setEnabled(false);
        displayMode(gps).set("Метки+стрелка");
        class_310.method_1551().method_1507(null);
    }

    @Test
    void gpsCommandAddsWaypointInPlayersDimensionThatSurvivesRestart() {
        String out = TestHost.run("dim minecraft:the_nether", "chat .gps 100 64 -20 home");
        assertFalse(out.contains("[sent]"), out);
        assertTrue(out.contains("[chat]"), out);
        // The file is read directly rather than the storage, which shows the waypoint was written
        // to disk and would be there after a restart.
        GpsWaypoint w = new JsonListFile<>("gps.json", GpsWaypoint.class).items().get(0);
        assertEquals(List.of("home", "minecraft:the_nether", 100, 64, -20), List.of(w.name, w.dimension, w.x, w.y, w.z));
    }

    @Test
    void plainMessageIsSentAndBadGpsCommandGetsUsage() {
        assertTrue(TestHost.run("chat hello there").contains("[sent] hello there"));
        // Too few coordinates and a non-numeric coordinate both get usage, and neither adds a
        // waypoint.
        for (String bad : List.of(".gps", ".gps 1 2", ".gps 1 x 3")) {
            String out = TestHost.run("chat " + bad);
            assertTrue(out.contains("Usage") && !out.contains("[sent]"), out);
        }
        assertTrue(GpsStorage.getAll().isEmpty());
    }

    @Test
    void markerIsProjectedInFrontOfTheCameraAndNotBehindIt() {
        GpsModule gps = TestHost.module(GpsModule.class);
        gps.setEnabled(true);
        displayMode(gps).set("Только метки");
        // The frame with no waypoints is the baseline, so draws from the rest of the HUD cancel
        // out of the comparison.
        int none = TestHost.draws(TestHost.run("frame"));
        TestHost.run("chat .gps 0 64 20 ahead");
        int ahead = TestHost.draws(TestHost.run("frame"));
        // 480 is half of the 960 px screen width, so the marker ahead lands at the horizontal
        // centre.
        assertEquals(480, WorldToScreen.project(0.5, 65.35, 20.5)[0]);
        int behind = TestHost.draws(TestHost.run("look 180 0", "frame"));
        // After turning 180 degrees the point lies behind the camera. project returns null there
        // and no marker draws, so the count falls back to the baseline.
        assertNull(WorldToScreen.project(0.5, 65.35, 20.5));
        assertTrue(ahead > none, ahead + " vs " + none);
        assertEquals(none, behind);
    }

    @Test
    void removeButtonsOfGpsBoxAndManagerScreenRemove() {
        TestHost.run("chat .gps 1 2 3 a", "chat .gps 4 5 6 b");
        // The ClickGUI box at (0, 0), 200 wide: the first row's button is at 174..194, 26..40.
        assertTrue(GpsMarkersClickGui.tryDeleteClick(184, 33, 0, 0, 200));
        // Only the first row, a, is removed, leaving b first.
        assertEquals("b", GpsStorage.getAll().get(0).name);

        TestHost.module(GpsModule.class).setEnabled(true);
        assertTrue(TestHost.run("key F6", "tick").contains("[screen] GpsManagerScreen"));
        // The manager's box is centred on the 960 px wide screen: 350..610, button at 584..604.
        TestHost.run("click 594 63");
        assertTrue(GpsStorage.getAll().isEmpty());
        TestHost.run("key ESCAPE");
        assertNull(class_310.method_1551().field_1755);

        // When the manager is opened with a title screen as its parent, escape returns to that
        // same instance instead of leaving no screen.
        class_442 title = new class_442();
        class_310.method_1551().method_1507(new GpsManagerScreen(title));
        TestHost.run("key ESCAPE");
        assertSame(title, class_310.method_1551().field_1755);
    }

    private static ModeSetting displayMode(GpsModule gps) {
        return (ModeSetting) gps.getSettings().get(1);
    }
}

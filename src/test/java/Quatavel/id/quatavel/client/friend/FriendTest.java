/*
 * Drives the .friend chat command through the host and checks FriendStorage, the ClickGUI friend
 * box and friends.json. Every friend is removed after each test, so each test starts empty.
 */
package Quatavel.id.quatavel.client.friend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Quatavel.id.quatavel.TestHost;
import Quatavel.id.quatavel.client.config.JsonListFile;
import Quatavel.id.quatavel.client.gui.FriendListClickGui;
import Quatavel.id.quatavel.client.module.impl.player.FriendModule;
import Quatavel.id.quatavel.client.settings.FriendListSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FriendTest {

    @AfterEach
    void cleanUp() {
        // Iterates a copy of getAll, so the removals do not depend on whether getAll returns the
        // storage's own list.
        new ArrayList<>(FriendStorage.getAll()).forEach(FriendStorage::remove);
    }

    @Test
    void friendAddListsFriendInBoxWhoseRemoveButtonRemovesHim() {
        String out = TestHost.run("chat .friend add Steve");
        // A handled command must not reach the server, which the host would print as [sent].
        assertFalse(out.contains("[sent]"), out);
        assertTrue(TestHost.module(FriendModule.class).getSettings().get(0) instanceof FriendListSetting);
        assertEquals(List.of("Steve"), FriendStorage.getAll());
        // The box at (0, 0), 200 wide: the first row's remove button is at 174..194, 26..40.
        assertTrue(FriendListClickGui.tryDeleteClick(184, 33, 0, 0, 200));
        assertTrue(FriendStorage.getAll().isEmpty());
    }

    @Test
    void friendListSurvivesRestartWithoutDuplicates() {
        // The second add differs only in letter case and counts as a duplicate; the file keeps the
        // first spelling.
        TestHost.run("chat .friend add Alex", "chat .friend add alex");
        assertEquals(List.of("Alex"), new JsonListFile<>("friends.json", String.class).items());
    }

    @Test
    void badFriendCommandGetsUsage() {
        // A missing subcommand, a missing name, and removing someone not on the list each answer
        // with usage and send nothing.
        for (String bad : List.of(".friend", ".friend add", ".friend remove Steve")) {
            String out = TestHost.run("chat " + bad);
            assertTrue(out.contains("Usage") && !out.contains("[sent]"), out);
        }
        assertTrue(FriendStorage.getAll().isEmpty());
    }
}

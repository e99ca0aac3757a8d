// Stand-in for Minecraft's MinecraftClient (class_310), for the host runner only.
package net.minecraft;

import host.HostRunner;

import java.util.ArrayDeque;
import java.util.Deque;

/** The game client: the world, the local player, the open screen and the game's managers. */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_239 field_1765;
    public final class_757 field_1773 = new class_757();
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;
    public class_1041 window;
    public class_3300 resourceManager;
    public class_1060 textureManager;
    public class_9779 renderTickCounter;
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_1071 skinProvider = new class_1071();
    private final Deque<Long> frameTimes = new ArrayDeque<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Replaces the open screen: the old one is removed, the new one is sized and initialised. */
    public void method_1507(class_437 screen) {
        // A null screen stays null; the game opens the title screen without a world, or the death
        // screen for a dead player.
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
        HostRunner.print("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_9779 method_61966() {
        return renderTickCounter;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    /** The host runner starts drawing a frame; frames older than a second are dropped. */
    public void frameStarted() {
        frameTimes.addLast(System.nanoTime());
        method_47599();
    }

    /** The frames drawn in the last second of wall-clock time. */
    public int method_47599() {
        // A sliding one-second window trimmed on each call; the game returns a count refreshed
        // once a second.
        long now = System.nanoTime();
        while (!frameTimes.isEmpty() && now - frameTimes.peekFirst() >= 1_000_000_000L) {
            frameTimes.removeFirst();
        }
        return frameTimes.size();
    }
}

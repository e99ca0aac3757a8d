/*
 * Test harness that boots one HostRunner lazily and sends its output into an in-memory buffer.
 * Tests pass text commands through run and get back only what was printed during that call. The
 * other helpers also boot on demand, so any of them can be the first call.
 */
package Quatavel.id.quatavel;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Module;

import host.HostRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** One host runner per test JVM, booted on first use in a fresh temporary game folder. */
public final class TestHost {
    /**
     * Collects everything the runner prints. It is shared by every call, which is why run is
     * synchronized and resets it before each batch.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static HostRunner runner;

    private TestHost() {
    }

    /** Runs the commands and returns what the host printed meanwhile. */
    public static synchronized String run(String... commands) {
        boot();
        // Clearing here keeps output from booting and from earlier calls out of the returned
        // string.
        OUTPUT.reset();
        for (String command : commands) {
            runner.exec(command);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /** The draw calls of the frame that the output shows. */
    public static int draws(String output) {
        // Keeps only the digits after the draws marker. If the output has no such marker, the
        // whole text is left in place and parseInt throws NumberFormatException.
        return Integer.parseInt(output.replaceAll("(?s).*\\[frame] draws=(\\d+).*", "$1"));
    }

    /** Calls the mixin's handler by name, as no mod loader applies mixins here; returns what it returns. */
    public static Object call(Class<?> mixinType, Object mixin, String handler, Object... args) throws ReflectiveOperationException {
        // Takes the first declared method with that name, so overloads are not told apart. Pass
        // null as the mixin for a static handler.
        for (Method m : mixinType.getDeclaredMethods()) {
            if (m.getName().equals(handler)) {
                m.setAccessible(true);
                return m.invoke(mixin, args);
            }
        }
        throw new NoSuchMethodException(handler);
    }

    public static Path configDir() {
        boot();
        return FabricLoader.getInstance().getConfigDir();
    }

    public static <T extends Module> T module(Class<T> type) {
        boot();
        return QuatavelClient.getInstance().getModuleManager().getModule(type);
    }

    private static synchronized void boot() {
        if (runner != null) {
            return;
        }
        try {
            // The property is set before the runner is created, so the fresh folder is already in
            // place when start runs.
            System.setProperty("quatavel.gameDir", Files.createTempDirectory("quatavel-game").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        runner = new HostRunner(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        runner.start();
    }
}

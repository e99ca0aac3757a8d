// Stand-in for Fabric Loader and the game's client loop: starts the mod and feeds it commands, for the host runner only.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1041;
import net.minecraft.class_1060;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_408;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

/**
 * Does what Fabric Loader and the game do for the mod, and no more: creates the "client"
 * entrypoint named in fabric.mod.json, starts it in the stand-in world, and turns commands (one a
 * line) into ticks, frames and input. Mouse coordinates are scaled (a 1920x1080 window at GUI
 * scale 2).
 */
public class HostRunner {
    private static final Set<String> HARMFUL_EFFECTS = Set.of("slowness", "mining_fatigue", "instant_damage",
            "nausea", "blindness", "hunger", "weakness", "poison", "wither", "levitation", "unluck", "bad_omen",
            "darkness");
    private static HostRunner current;

    private final PrintStream out;
    private final class_310 client = new class_310();
    private final Map<String, class_6880<class_1291>> effects = new HashMap<>();
    /** Keys tapped with no screen open: held through the next tick, released after it. */
    private final List<Integer> tapped = new ArrayList<>();
    private class_1309 target;
    private double mouseX;
    private double mouseY;
    private int heldButton = -1;

    public HostRunner(PrintStream out) {
        this.out = out;
        current = this;
    }

    /** Prints one output line through the running host (stdout when none runs). */
    public static void print(String line) {
        (current != null ? current.out : System.out).println(line);
    }

    /** The loader's part (entrypoint), the first resource load, CLIENT_STARTED, then the player joins the world. */
    public void start() {
        client.window = new class_1041();
        client.resourceManager = new class_3300();
        client.textureManager = new class_1060();
        client.renderTickCounter = new class_9779();
        try (InputStream in = HostRunner.class.getResourceAsStream("/fabric.mod.json")) {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the first client entrypoint is created and started, unlike Fabric Loader, which
            // runs every one listed.
            String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ClientModInitializer init = (ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            init.onInitializeClient();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the mod", e);
        }
        // The game's first resource load runs the reload listeners once.
        ResourceManagerHelper.get(class_3264.field_14188).reload(client.resourceManager);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);

        class_638 world = new class_638();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        class_746 player = new class_746(world, profile);
        player.method_5814(0.5, class_1937.GROUND_Y, 0.5);
        player.method_24830(true);
        player.method_5773();
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        client.networkHandler = new class_634(new class_640(profile));
        updateCrosshair();
    }

    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
    }

    /** Runs one command line. */
    public void exec(String line) {
        String[] a = line.trim().split("\\s+");
        String rest = line.trim().substring(a[0].length()).trim();
        class_746 player = client.field_1724;
        switch (a[0]) {
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "frame" -> frame();
            case "key" -> {
                int code = keyCode(a[1]);
                key(code, true);
                if (client.field_1755 == null) {
                    tapped.add(code);
                } else {
                    key(code, false);
                }
            }
            case "hold" -> key(keyCode(a[1]), true);
            case "release" -> key(keyCode(a[1]), false);
            case "type" -> {
                if (client.field_1755 != null) {
                    rest.chars().forEach(c -> client.field_1755.method_25400((char) c, 0));
                }
            }
            case "click" -> {
                mouse(a, true);
                mouse(a, false);
            }
            case "press" -> mouse(a, true);
            case "up" -> mouse(a, false);
            case "drag" -> {
                double x = Double.parseDouble(a[1]);
                double y = Double.parseDouble(a[2]);
                if (client.field_1755 != null && heldButton >= 0) {
                    client.field_1755.method_25403(x, y, heldButton, x - mouseX, y - mouseY);
                }
                mouseX = x;
                mouseY = y;
                moveCursor();
            }
            case "scroll" -> {
                mouseX = Double.parseDouble(a[1]);
                mouseY = Double.parseDouble(a[2]);
                moveCursor();
                if (client.field_1755 != null) {
                    client.field_1755.method_25401(mouseX, mouseY, 0.0, Double.parseDouble(a[3]));
                }
            }
            case "chat" -> {
                // A command ("/...") is not a chat message, so ALLOW_CHAT does not see it.
                if (rest.startsWith("/") || ClientSendMessageEvents.ALLOW_CHAT.invoker().allowSendChatMessage(rest)) {
                    print("[sent] " + rest);
                }
            }
            case "pos" -> {
                double y = Double.parseDouble(a[2]);
                player.method_5814(Double.parseDouble(a[1]), y, Double.parseDouble(a[3]));
                player.method_24830(y <= class_1937.GROUND_Y);
                updateCrosshair();
            }
            case "look" -> {
                player.method_36456(Float.parseFloat(a[1]));
                player.method_36457(Float.parseFloat(a[2]));
                updateCrosshair();
            }
            case "jump" -> player.method_6043();
            case "target" -> {
                client.field_1687.entities.remove(target);
                target = null;
                if (!a[1].equals("none")) {
                    target = class_1299.field_6051.method_5883(client.field_1687, null);
                    target.customName = class_2561.method_43470(a[1]);
                    target.method_6033(Float.parseFloat(a[2]));
                    double yaw = Math.toRadians(player.method_36454());
                    target.method_5814(player.method_23317() - Math.sin(yaw) * 3, player.method_23318(),
                            player.method_23321() + Math.cos(yaw) * 3);
                    target.method_5773();
                    client.field_1687.entities.add(target);
                }
                updateCrosshair();
            }
            case "effect" -> {
                String name = a[1].substring(a[1].indexOf(':') + 1).toLowerCase(Locale.ROOT);
                class_6880<class_1291> type = effects.computeIfAbsent(name,
                        n -> new class_6880<>(new class_1291(words(n), !HARMFUL_EFFECTS.contains(n))));
                player.method_6092(new class_1293(type, (int) (Double.parseDouble(a[2]) * 20), Integer.parseInt(a[3])));
            }
            case "dim" -> {
                String id = a[1].contains(":") ? a[1] : "minecraft:" + a[1];
                client.field_1687.dimension = new class_5321<>(
                        class_2960.method_60655(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)));
            }
            case "item" -> {
                class_1661 inventory = player.method_31548();
                inventory.method_5447(a.length > 2 && a[2].equals("offhand") ? 40 : inventory.field_7545,
                        new class_1799(item(a[1])));
            }
            case "slot" -> {
                int slot = Integer.parseInt(a[1]);
                if (slot < 1 || slot > 9) {
                    throw new IllegalArgumentException("slot N takes 1-9");
                }
                player.method_31548().field_7545 = slot - 1;
            }
            case "cooldown" -> player.method_7357().method_62835(new class_1799(item(a[1])),
                    (int) (Double.parseDouble(a[2]) * 20));
            case "reload" -> ResourceManagerHelper.get(class_3264.field_14188).reload(client.resourceManager);
            default -> print("[error] unknown command: " + line.trim());
        }
    }

    /**
     * One game tick: the screen, the crosshair, the key bindings' input (no screen open), the
     * entities and the world time, then END_CLIENT_TICK; tapped keys are released after it.
     */
    private void tick() {
        if (client.field_1755 != null) {
            client.field_1755.method_25393();
        }
        updateCrosshair();
        if (client.field_1755 == null) {
            handleInput();
        }
        for (class_1297 e : client.field_1687.entities) {
            e.method_5773();
        }
        client.field_1687.timeOfDay++;
        // START_CLIENT_TICK is never fired, unlike the game, where Fabric fires it before each
        // tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        for (int code : tapped) {
            class_3675.HELD.remove(code);
            class_304.method_1420(class_3675.class_307.field_1668.method_1447(code), false);
        }
        tapped.clear();
    }

    /** The game's part of each press: F5 turns the perspective, T opens the chat, the left button attacks. */
    private void handleInput() {
        class_315 options = client.field_1690;
        while (options.field_1824.method_1436()) {
            class_5498[] perspectives = class_5498.values();
            options.method_31043(perspectives[(options.method_31044().ordinal() + 1) % perspectives.length]);
        }
        while (options.field_1890.method_1436()) {
            client.method_1507(new class_408(""));
        }
        while (options.field_1886.method_1436()) {
            client.field_1724.method_7350();
            if (client.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1309 living) {
                // An attack takes one health point off the living target at once and sets its hurt
                // time directly, unlike the game, where the server decides the damage.
                living.method_6033(living.method_6032() - 1.0F);
                living.field_6235 = 10;
            }
        }
    }

    /** One frame: the world render event, the HUD, then the open screen. */
    private void frame() {
        client.frameStarted();
        DrawStats.reset();
        class_746 player = client.field_1724;
        class_4184 camera = client.field_1773.method_19418();
        camera.set(new class_243(player.method_23317(), player.method_23320(), player.method_23321()),
                player.method_36454(), player.method_36455());
        Matrix4f view = new Matrix4f().rotation(camera.method_23767().conjugate(new Quaternionf()));
        // The field of view is fixed at 70 degrees and the aspect ratio at 1920x1080, unlike the
        // game, which takes them from the options and the window.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), 1920.0F / 1080.0F, 0.05F, 1024.0F);
        // Only WorldRenderEvents.LAST fires; the game's other world render events are never
        // invoked.
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(camera, view, projection, new class_4587()));
        class_332 context = new class_332(client);
        HudRenderCallback.EVENT.invoker().onHudRender(context, client.renderTickCounter);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, client.renderTickCounter.method_60636());
        }
        print("[frame] draws=" + DrawStats.drawCalls + " vertices=" + DrawStats.vertices);
    }

    /** A key goes to the open screen, otherwise to the key bindings; the keyboard state always follows. */
    private void key(int code, boolean down) {
        if (down) {
            class_3675.HELD.add(code);
        } else {
            class_3675.HELD.remove(code);
        }
        if (client.field_1755 != null) {
            if (down) {
                client.field_1755.method_25404(code, 0, 0);
            }
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
        class_304.method_1420(key, down);
        if (down) {
            class_304.method_1416(key);
        }
    }

    /** A mouse button at X Y [BUTTON]: to the open screen, otherwise to the key bindings. */
    private void mouse(String[] a, boolean down) {
        mouseX = Double.parseDouble(a[1]);
        mouseY = Double.parseDouble(a[2]);
        int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
        heldButton = down ? button : -1;
        client.field_1729.leftDown = down && button == 0;
        moveCursor();
        if (client.field_1755 != null) {
            if (down) {
                client.field_1755.method_25402(mouseX, mouseY, button);
            } else {
                client.field_1755.method_25406(mouseX, mouseY, button);
            }
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1420(key, down);
        if (down) {
            class_304.method_1416(key);
        }
    }

    /** The cursor in window pixels: scaled coordinates times the GUI scale 2. */
    private void moveCursor() {
        client.field_1729.x = mouseX * 2;
        client.field_1729.y = mouseY * 2;
    }

    /** The target under the crosshair, else the first solid block within 4.5 blocks of the eyes. */
    private void updateCrosshair() {
        class_746 p = client.field_1724;
        if (target != null) {
            // A spawned target counts as hit whatever the view direction, unlike the game's
            // raycast, which needs the look to meet the entity.
            client.field_1765 = new class_3966(target);
            return;
        }
        double yaw = Math.toRadians(p.method_36454());
        double pitch = Math.toRadians(p.method_36455());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        class_2338 pos = null;
        // Points are sampled every 0.05 blocks, and the first block state that fails method_26215
        // counts as hit, rather than the ray being traced exactly against block shapes as the game
        // does.
        for (double t = 0.0; t <= 4.5; t += 0.05) {
            pos = class_2338.method_49637(p.method_23317() + dx * t, p.method_23320() + dy * t, p.method_23321() + dz * t);
            if (!client.field_1687.method_8320(pos).method_26215()) {
                client.field_1765 = new class_3965(pos, false);
                return;
            }
        }
        client.field_1765 = new class_3965(pos, true);
    }

    /** GLFW's key code for a name without GLFW_KEY_, e.g. RIGHT_SHIFT. */
    private static int keyCode(String name) {
        try {
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key: " + name, e);
        }
    }

    /** The item of class_1802 with the id, e.g. totem_of_undying. */
    private static class_1792 item(String name) {
        String id = name.substring(name.indexOf(':') + 1).toLowerCase(Locale.ROOT);
        for (Field f : class_1802.class.getFields()) {
            try {
                if (f.get(null) instanceof class_1792 item && item.toString().equals(id)) {
                    return item;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("unknown item: " + name);
    }

    /** "fire_resistance" becomes "Fire Resistance". */
    private static String words(String id) {
        StringBuilder sb = new StringBuilder();
        for (String w : id.split("_")) {
            sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        HostRunner runner = new HostRunner(System.out);
        runner.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            if (line.trim().equals("quit")) {
                break;
            }
            try {
                runner.exec(line);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                print("[error] " + e.getMessage());
            }
        }
        runner.stop();
    }
}

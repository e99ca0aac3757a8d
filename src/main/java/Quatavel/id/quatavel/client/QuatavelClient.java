/*
 * Fabric client entry point: it creates the module and HUD managers, registers the ClickGUI key,
 * loads saved config, language, translations and menu background settings, then hooks game events
 * that feed the managers. Chat goes through the GPS and friend handlers, world and HUD rendering
 * go to each enabled module, ticks drive key handling and module updates, and stopping saves
 * language and config. Every hook reads the managers created here, so they exist before any hook
 * fires.
 */
package Quatavel.id.quatavel.client;

import Quatavel.id.quatavel.client.config.ConfigManager;
import Quatavel.id.quatavel.client.friend.FriendChatHandler;
import Quatavel.id.quatavel.client.gps.GpsChatHandler;
import Quatavel.id.quatavel.client.gui.ClickGUI3;
import Quatavel.id.quatavel.client.gui.ClickGuiLogo;
import Quatavel.id.quatavel.client.gui.ClickGuiSettingsPlaceholder;
import Quatavel.id.quatavel.client.gui.menu.MenuBackgroundSettings;
import Quatavel.id.quatavel.client.gui.menu.QuatavelMenuBackground;
import Quatavel.id.quatavel.client.hud.HudManager;
import Quatavel.id.quatavel.client.hud.IslandNowPlayingPoll;
import Quatavel.id.quatavel.client.i18n.ClientLanguage;
import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.module.impl.hud.Hud;
import Quatavel.id.quatavel.client.util.WorldToScreen;
import Quatavel.id.quatavel.client.util.render.font.Fonts;
import Quatavel.id.quatavel.client.util.render.msdf.IconMsdfFonts;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class QuatavelClient implements ClientModInitializer {

    /**
     * Set at the start of onInitializeClient and null before it; ConfigManager reaches the module
     * and HUD managers through it, and its save checks for null.
     */
    private static QuatavelClient INSTANCE;
    private ModuleManager moduleManager;
    private HudManager hudManager;
    private class_304 clickGuiKey;

    public static QuatavelClient getInstance() {
        return INSTANCE;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public HudManager getHudManager() {
        return hudManager;
    }

    @Override
    public void onInitializeClient() {
        // Must come before ConfigManager.load, whose apply step reaches the managers through
        // getInstance.
        INSTANCE = this;

        moduleManager = new ModuleManager();
        hudManager = new HudManager();

        // Right Shift by default under the given translation keys; the returned binding is polled
        // on each tick below.
        clickGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatavel.clickgui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                "key.categories.quatavel"
        ));

        // Loading runs only after both managers exist, since applying the config walks their
        // modules and HUD elements.
        ConfigManager.load();
        ClientLanguage.load();
        ModI18n.load();
        MenuBackgroundSettings.load();

        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // Identifier under which the resource manager tracks this listener.
                        return class_2960.method_60655("quatavel", "msdf_font_cache");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        // On each reload this listener receives, cached MSDF fonts, the metadata
                        // of the logo, menu background and settings placeholder, and the icon
                        // fonts are cleared, then translations are read again.
                        Fonts.clearMsdfFontCache();
                        ClickGuiLogo.invalidateMeta();
                        QuatavelMenuBackground.invalidateMeta();
                        ClickGuiSettingsPlaceholder.invalidateMeta();
                        IconMsdfFonts.clearCache();
                        ModI18n.load();
                    }
                });

        ClientSendMessageEvents.ALLOW_CHAT.register((message) -> {
            // Returning false keeps the message from being sent. The GPS handler gets the first
            // try and, if it takes the message, the friend handler never sees it; a message goes
            // out only when neither handler consumes it.
            if (GpsChatHandler.tryConsume(message)) {
                return false;
            }
            return !FriendChatHandler.tryConsume(message);
        });

        WorldRenderEvents.LAST.register(context -> {
            // WorldToScreen gets this frame's view and projection matrices and the camera position
            // before the module loop, so its state matches the frame the modules draw in.
            class_243 camPos = context.camera().method_19326();
            WorldToScreen.update(
                    context.positionMatrix(),
                    context.projectionMatrix(),
                    camPos.field_1352, camPos.field_1351, camPos.field_1350
            );

            for (Module module : moduleManager.getModules()) {
                if (module.isEnabled()) {
                    module.onWorldRender(context);
                }
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key handling runs only while both fields are set; module ticks below run on every
            // tick, in a world or not.
            boolean inWorld = client.field_1724 != null && client.field_1687 != null;

            if (inWorld) {
                // Each true result of method_1436 toggles once: an open ClickGUI3 is closed by
                // passing null to method_1507, and any other screen is replaced by a new
                // ClickGUI3.
                while (clickGuiKey.method_1436()) {
                    if (client.field_1755 instanceof ClickGUI3) {
                        client.method_1507(null);
                    } else {
                        client.method_1507(new ClickGUI3());
                    }
                }

                moduleManager.handleKeyBindings();
            }

            moduleManager.onClientTick();
        });

        // warmupNative runs once, after the client has started.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> IslandNowPlayingPoll.warmupNative());

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            // The blur snapshot is prepared before any module or HUD element draws this frame;
            // delta comes from method_60637 with false and is shared by both passes.
            Hud.prepareBlurSnapshotIfEnabled();
            float delta = tickCounter.method_60637(false);

            for (Module module : moduleManager.getModules()) {
                if (module.isEnabled()) {
                    module.onHudRender(context, delta);
                }
            }

            // HUD elements are drawn after every enabled module's HUD pass.
            hudManager.render(context, delta);
        });

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            // Language is saved before the module and HUD config on shutdown.
            ClientLanguage.save();
            ConfigManager.save();
        });
    }
}

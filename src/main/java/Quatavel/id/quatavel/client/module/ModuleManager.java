/*
 * Builds a fixed list of modules once in the constructor and serves it to the GUI and config
 * through lookups by category, name and class. handleKeyBindings polls every bound code and
 * toggles a module only on the press edge, keeping held codes in a static map between calls.
 * onClientTick forwards the tick only to enabled modules, and assignKeybind moves a code between
 * modules.
 */
package Quatavel.id.quatavel.client.module;

import Quatavel.id.quatavel.client.module.impl.hud.Hud;
import Quatavel.id.quatavel.client.module.impl.player.AutoSprint;
import Quatavel.id.quatavel.client.module.impl.player.EmoteModule;
import Quatavel.id.quatavel.client.module.impl.player.FastLeftHandModule;
import Quatavel.id.quatavel.client.module.impl.player.FriendModule;
import Quatavel.id.quatavel.client.module.impl.player.FuntimeHelperModule;
import Quatavel.id.quatavel.client.module.impl.player.GpsModule;
import Quatavel.id.quatavel.client.module.impl.render.AnimeHud;
import Quatavel.id.quatavel.client.module.impl.render.AspectRatio;
import Quatavel.id.quatavel.client.module.impl.render.BlockOutline;
import Quatavel.id.quatavel.client.module.impl.render.BlockRadius;
import Quatavel.id.quatavel.client.module.impl.render.Cape;
import Quatavel.id.quatavel.client.module.impl.render.CircleCrosshair;
import Quatavel.id.quatavel.client.module.impl.render.ClickGuiColor;
import Quatavel.id.quatavel.client.module.impl.render.CustomSky;
import Quatavel.id.quatavel.client.module.impl.render.FlyCubes;
import Quatavel.id.quatavel.client.module.impl.render.FlyPaper;
import Quatavel.id.quatavel.client.module.impl.render.FlyingParticles;
import Quatavel.id.quatavel.client.module.impl.render.FogColor;
import Quatavel.id.quatavel.client.module.impl.render.FontModule;
import Quatavel.id.quatavel.client.module.impl.render.HandShader;
import Quatavel.id.quatavel.client.module.impl.render.Hat;
import Quatavel.id.quatavel.client.module.impl.render.HitBubbles;
import Quatavel.id.quatavel.client.module.impl.render.HitColor;
import Quatavel.id.quatavel.client.module.impl.render.HitParticle;
import Quatavel.id.quatavel.client.module.impl.render.HitboxColor;
import Quatavel.id.quatavel.client.module.impl.render.JumpCircle;
import Quatavel.id.quatavel.client.module.impl.render.LineGlyphs;
import Quatavel.id.quatavel.client.module.impl.render.MirageGlass;
import Quatavel.id.quatavel.client.module.impl.render.NoHurtCam;
import Quatavel.id.quatavel.client.module.impl.render.NoRender;
import Quatavel.id.quatavel.client.module.impl.render.PlayerMob;
import Quatavel.id.quatavel.client.module.impl.render.PlayerModel;
import Quatavel.id.quatavel.client.module.impl.render.PotionEffectCircle;
import Quatavel.id.quatavel.client.module.impl.render.ScoreboardFeatures;
import Quatavel.id.quatavel.client.module.impl.render.SelfNametags;
import Quatavel.id.quatavel.client.module.impl.render.SmoothCamera;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;
import Quatavel.id.quatavel.client.module.impl.render.TargetMarker;
import Quatavel.id.quatavel.client.module.impl.render.ThemeAll;
import Quatavel.id.quatavel.client.module.impl.render.TimeChanger;
import Quatavel.id.quatavel.client.module.impl.render.TotemAngel;
import Quatavel.id.quatavel.client.module.impl.render.Trails;
import Quatavel.id.quatavel.client.module.impl.render.ViewModel;
import Quatavel.id.quatavel.client.module.impl.render.Wings;
import Quatavel.id.quatavel.client.module.impl.render.WorldFlyingParticle;
import Quatavel.id.quatavel.client.module.impl.render.WorldParticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the module instances; modules are added only in registerDefaults, so every list and lookup
 * reflects registration order.
 */
@Environment(EnvType.CLIENT)
public class ModuleManager {

    private static final Logger LOG = LoggerFactory.getLogger("Quatavel");

    /**
     * Insertion order sets the order of getModules and getModulesByCategory, which module each
     * lookup finds first, and the order in which modules toggle and tick.
     */
    private final List<Module> modules = new ArrayList<>();

    public ModuleManager() {
        registerDefaults();
        // Logged after registration, so the count covers every default module.
        LOG.info("Quatavel: registered {} modules (ClickGUI / config)", modules.size());
    }

    /**
     * Each module is created once; getModule and getModuleByName return the first match, so a
     * second instance of the same class or name would be unreachable through those lookups.
     */
    private void registerDefaults() {
        modules.add(new AspectRatio());
        modules.add(new CircleCrosshair());
        modules.add(new ThemeAll());
        modules.add(new JumpCircle());
        modules.add(new NoHurtCam());
        modules.add(new SmoothCamera());
        modules.add(new NoRender());
        modules.add(new HitParticle());
        modules.add(new HitBubbles());
        modules.add(new FlyingParticles());
        modules.add(new LineGlyphs());
        modules.add(new WorldFlyingParticle());
        modules.add(new WorldParticle());
        modules.add(new FlyCubes());
        modules.add(new TargetMarker());
        modules.add(new TotemAngel());
        modules.add(new ViewModel());
        modules.add(new HandShader());
        modules.add(new SwingAnimation());
        modules.add(new HitColor());
        modules.add(new PotionEffectCircle());
        modules.add(new FontModule());
        modules.add(new ClickGuiColor());
        modules.add(new MirageGlass());
        modules.add(new FogColor());
        modules.add(new TimeChanger());
        modules.add(new BlockOutline());
        modules.add(new BlockRadius());
        modules.add(new CustomSky());
        modules.add(new HitboxColor());
        modules.add(new ScoreboardFeatures());
        modules.add(new FlyPaper());
        modules.add(new AnimeHud());
        modules.add(new Hud());
        modules.add(new Cape());
        modules.add(new Wings());
        modules.add(new Hat());
        modules.add(new PlayerModel());
        modules.add(new PlayerMob());
        modules.add(new SelfNametags());
        modules.add(new Trails());
        modules.add(new AutoSprint());
        modules.add(new FriendModule());
        modules.add(new EmoteModule());
        modules.add(new FastLeftHandModule());
        modules.add(new FuntimeHelperModule());
        modules.add(new GpsModule());
    }

    public List<Module> getModules() {
        // Callers get a read-only view of the list, so modules cannot be added or removed through
        // this getter.
        return Collections.unmodifiableList(modules);
    }

    public List<Module> getModulesByCategory(Category category) {
        // Builds a new list on each call, in registration order; a category with no modules gives
        // an empty list, never null.
        List<Module> result = new ArrayList<>();
        for (Module module : modules) {
            if (module.getCategory() == category) {
                result.add(module);
            }
        }
        return result;
    }

    public Module getModuleByName(String name) {
        for (Module module : modules) {
            // Matching ignores case and the first match wins; a null or unknown name gives null,
            // so callers must check the result.
            if (module.getName().equalsIgnoreCase(name)) {
                return module;
            }
        }
        return null;
    }

    public <T extends Module> T getModule(Class<T> clazz) {
        for (Module module : modules) {
            // isInstance also accepts subclasses, so this returns the first module assignable to
            // clazz, or null if there is none.
            if (clazz.isInstance(module)) {
                return clazz.cast(module);
            }
        }
        return null;
    }

    /** Held state of bound keys, used to toggle modules only on the press edge. */
    @Environment(EnvType.CLIENT)
    private static class KeyStateTracker {
        /**
         * Static and keyed by bind code rather than by module, so every ModuleManager shares this
         * held state; only codes that are held are stored.
         */
        private static final HashMap<Integer, Boolean> PRESSED = new HashMap<>();

        static boolean isPressed(int key) {
            // A code that was never stored, or was removed, maps to null, which counts as not
            // held.
            return Boolean.TRUE.equals(PRESSED.get(key));
        }

        static void setPressed(int key, boolean pressed) {
            if (pressed) {
                PRESSED.put(key, true);
            } else {
                // Removing the entry instead of storing false keeps the map limited to codes that
                // are down.
                PRESSED.remove(key);
            }
        }

        static void releaseAll() {
            PRESSED.clear();
        }
    }

    /**
     * Polls every bound code on each call and toggles a module only when its code goes from up to
     * down, so holding a key toggles it once rather than on every call.
     */
    public void handleKeyBindings() {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null) {
            // No in-game toggles while a GUI is open; avoid stale held-state when returning.
            KeyStateTracker.releaseAll();
            return;
        }

        // Reads the window handle once and reuses it for every key and mouse query in this pass.
        long handle = client.method_22683().method_4490();
        for (Module module : modules) {
            int key = module.getKeybind();
            if (!ModuleKeybindUtil.isBound(key)) {
                continue;
            }
            boolean nowPressed = ModuleKeybindUtil.isBindDown(handle, key);
            // Trace: the first call with the key down sees wasPressed false, stores the code and
            // toggles; later calls while it is held see true and do nothing; the first call with
            // the key up removes the code, so the next press toggles again.
            boolean wasPressed = KeyStateTracker.isPressed(key);

            if (nowPressed && !wasPressed) {
                KeyStateTracker.setPressed(key, true);
                module.toggle();
            } else if (!nowPressed) {
                KeyStateTracker.setPressed(key, false);
            }
        }
    }

    /** Binds {@code code} to the target and clears it from any other module that used it. */
    public void assignKeybind(Module target, int code) {
        if (target == null) {
            return;
        }
        // Both empty forms, 0 and GLFW_KEY_UNKNOWN, are stored on the target as GLFW_KEY_UNKNOWN,
        // and other modules keep their binds.
        if (!ModuleKeybindUtil.isBound(code)) {
            target.setKeybind(GLFW.GLFW_KEY_UNKNOWN);
            return;
        }
        for (Module module : modules) {
            // Any other module holding the same code loses it, so once this call returns,
            // handleKeyBindings toggles only the target for that code.
            if (module != target && module.getKeybind() == code) {
                module.setKeybind(GLFW.GLFW_KEY_UNKNOWN);
            }
        }
        target.setKeybind(code);
    }

    public void onClientTick() {
        // Disabled modules get no tick, and enabled modules are ticked in registration order.
        for (Module module : modules) {
            if (module.isEnabled()) {
                module.onClientTick();
            }
        }
    }
}

/*
 * Holds a module's identity and mutable state: the enabled flag, the key bind and an ordered list
 * of settings. setEnabled is the only path that fires onEnable and onDisable, and toggle goes
 * through it; the other hooks do nothing by default, so subclasses override only what they need.
 */
package Quatavel.id.quatavel.client.module;

import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.settings.Setting;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_332;

/** Base of every module: name, category, key bind, settings and the enabled state with its hooks. */
@Environment(EnvType.CLIENT)
public abstract class Module {
    private final String name;
    private final String description;
    private final Category category;
    private int keybind;
    /**
     * Starts false and the constructor runs no hooks, so onEnable first fires on the first real
     * enable.
     */
    private boolean enabled;
    private final List<Setting<?>> settings = new ArrayList<>();

    /** A keybind of -1 leaves the module unbound. */
    protected Module(String name, String description, Category category, int keybind) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.keybind = keybind;
    }

    /** The config and i18n id. */
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return ModI18n.moduleName(name);
    }

    public Category getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** onEnable and onDisable run only when the state really changes. */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        // The flag is set before the hook runs, so isEnabled already reports the new state inside
        // onEnable and onDisable.
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public int getKeybind() {
        return keybind;
    }

    public void setKeybind(int keybind) {
        this.keybind = keybind;
    }

    /** Settings in registration order. */
    public List<Setting<?>> getSettings() {
        // The live list, so settings added through addSetting show up here.
        return settings;
    }

    public <S extends Setting<?>> S addSetting(S setting) {
        // Returns its argument so a subclass can store the setting in a field in the same
        // statement.
        settings.add(setting);
        return setting;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onClientTick() {
    }

    public void onWorldRender(WorldRenderContext context) {
    }

    public void onHudRender(class_332 context, float tickDelta) {
    }
}

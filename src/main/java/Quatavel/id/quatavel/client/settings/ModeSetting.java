/*
 * Setting that holds one string chosen from a fixed list of modes. set, setIndex and cycle keep
 * the value inside that list, and display text for a mode comes from ModI18n.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.module.Module;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModeSetting extends Setting<String> {
    private final List<String> modes;

    public ModeSetting(String name, Module parent, String defaultValue, String... modes) {
        super(name, parent, defaultValue);
        this.modes = Arrays.asList(modes);
        // A default that is not among the modes is replaced by the first mode. With no modes, the
        // default is kept as given.
        if (!this.modes.contains(defaultValue) && !this.modes.isEmpty()) {
            this.set(this.modes.get(0));
        }
    }

    public List<String> getModes() {
        return modes;
    }

    public int getIndex() {
        return modes.indexOf(this.get());
    }

    public void setIndex(int index) {
        if (index >= 0 && index < modes.size()) {
            this.set(modes.get(index));
        }
    }

    @Override
    public void set(String value) {
        if (this.modes.contains(value)) {
            super.set(value);
        } else if (!this.modes.isEmpty()) {
            super.set(this.modes.get(0));
        }
    }

    public void cycle() {
        if (this.modes.isEmpty()) {
            return;
        }

        int index = this.getIndex();
        // Wraps past the last mode: with three modes, index 2 becomes (2 + 1) % 3 = 0.
        index = (index + 1) % this.modes.size();
        this.setIndex(index);
    }

    public String getDisplayValue() {
        return ModI18n.mode(this.getParent(), this, this.get());
    }

    public String getDisplayMode(String mode) {
        return ModI18n.mode(this.getParent(), this, mode);
    }
}

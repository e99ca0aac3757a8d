/*
 * Boolean setting that adds a fixed click-GUI hiding flag on top of the base visibility predicate,
 * plus read and flip helpers that go through get and set.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting<Boolean> {
    /**
     * When true, the setting stays out of the click GUI whatever the predicate given to
     * visibleWhen returns.
     */
    private final boolean hiddenInClickGui;

    public BooleanSetting(String name, Module parent, boolean defaultValue) {
        this(name, parent, defaultValue, false);
    }

    public BooleanSetting(String name, Module parent, boolean defaultValue, boolean hiddenInClickGui) {
        super(name, parent, defaultValue);
        this.hiddenInClickGui = hiddenInClickGui;
    }

    @Override
    public boolean isVisibleInClickGui() {
        return !this.hiddenInClickGui && this.isClickGuiVisibleByPredicate();
    }

    public boolean isEnabled() {
        return this.get();
    }

    public void toggle() {
        this.set(!this.get());
    }
}

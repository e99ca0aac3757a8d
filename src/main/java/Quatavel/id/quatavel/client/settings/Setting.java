/*
 * Base for a named module setting that holds one mutable value and a click-GUI visibility
 * predicate, which defaults to always visible. Subclasses narrow set or visibility.
 */
package Quatavel.id.quatavel.client.settings;

import Quatavel.id.quatavel.client.i18n.ModI18n;
import Quatavel.id.quatavel.client.module.Module;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public abstract class Setting<T> {
    private final String name;
    private final Module parent;
    private T value;
    /**
     * Evaluated on each visibility check, so a supplier can make visibility follow state read at
     * call time.
     */
    private BooleanSupplier clickGuiVisible = () -> true;

    protected Setting(String name, Module parent, T defaultValue) {
        this.name = name;
        this.parent = parent;
        this.value = defaultValue;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayName() {
        return ModI18n.setting(this.parent, this.name);
    }

    public Module getParent() {
        return parent;
    }

    public T get() {
        return this.value;
    }

    public void set(T value) {
        this.value = value;
    }

    public void visibleWhen(BooleanSupplier when) {
        // A null supplier is ignored and the previous predicate is kept, so this field is never
        // null.
        if (when != null) {
            this.clickGuiVisible = when;
        }
    }

    protected boolean isClickGuiVisibleByPredicate() {
        return this.clickGuiVisible.getAsBoolean();
    }

    public boolean isVisibleInClickGui() {
        return this.isClickGuiVisibleByPredicate();
    }
}

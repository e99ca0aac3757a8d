// Stand-in for Minecraft's RegistryEntry (class_6880), for the host runner only.
package net.minecraft;

/** A registry entry holding its value. */
public class class_6880<T> {
    private final T value;

    public class_6880(T value) {
        this.value = value;
    }

    public T comp_349() {
        return value;
    }
}

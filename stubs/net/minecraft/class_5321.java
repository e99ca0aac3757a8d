// Stand-in for Minecraft's RegistryKey (class_5321), for the host runner only.
package net.minecraft;

/** A registry key; only its id is kept. */
public class class_5321<T> {
    private final class_2960 value;

    public class_5321(class_2960 value) {
        this.value = value;
    }

    public class_2960 method_29177() {
        return value;
    }
}

// Stand-in for Minecraft's Block (class_2248), for the host runner only.
package net.minecraft;

/** A block kind with its default state. */
public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() {
        return defaultState;
    }
}

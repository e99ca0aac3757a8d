// Stand-in for Minecraft's DataComponentTypes (class_9334), for the host runner only.
package net.minecraft;

public final class class_9334 {
    /** MAP_ID. */
    public static final class_9331<Integer> field_49646 = new class_9331<>();

    private class_9334() {
    }
}

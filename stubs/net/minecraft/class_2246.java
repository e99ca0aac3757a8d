// Stand-in for Minecraft's Blocks (class_2246), for the host runner only.
package net.minecraft;

/** The blocks the code names: short grass and tall grass. */
public final class class_2246 {
    public static final class_2248 field_10479 = new class_2248();
    public static final class_2248 field_10214 = new class_2248();

    private class_2246() {
    }
}

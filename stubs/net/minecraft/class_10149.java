// Stand-in for Minecraft's shader Defines (class_10149), for the host runner only.
package net.minecraft;

public class class_10149 {
    /** No defines. */
    public static final class_10149 field_53930 = new class_10149();
}

// Stand-in for Minecraft's Mouse (class_312), for the host runner only.
package net.minecraft;

/** The cursor in window pixels and whether the left button is down; the host runner sets them. */
public class class_312 {
    public double x;
    public double y;
    public boolean leftDown;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public boolean method_1608() {
        return leftDown;
    }
}

// Stand-in for Minecraft's Direction (class_2350), for the host runner only.
package net.minecraft;

/** The six block directions: DOWN, UP, NORTH, SOUTH, WEST, EAST. */
public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** The axes X, Y, Z. */
    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051
    }
}

// Stand-in for Minecraft's VoxelShape (class_265), for the host runner only.
package net.minecraft;

import java.util.List;

/** A block shape made of boxes in block-local coordinates. */
public class class_265 {
    final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** The largest coordinate on the axis, 0 for an empty shape. */
    public double method_1105(class_2350.class_2351 axis) {
        // An empty shape gives 0 here; the game gives negative infinity.
        double max = boxes.isEmpty() ? 0.0 : Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) {
            max = Math.max(max, switch (axis) {
                case field_11048 -> b.field_1320;
                case field_11052 -> b.field_1325;
                case field_11051 -> b.field_1324;
            });
        }
        return max;
    }

    public List<class_238> method_1090() {
        return boxes;
    }
}

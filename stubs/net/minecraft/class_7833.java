// Stand-in for Minecraft's RotationAxis (class_7833), for the host runner only.
package net.minecraft;

import org.joml.Quaternionf;

/** Rotations about a fixed axis. */
@FunctionalInterface
public interface class_7833 {
    /** NEGATIVE_X. */
    class_7833 field_40713 = rad -> new Quaternionf().rotationX(-rad);
    /** POSITIVE_X. */
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    /** NEGATIVE_Y. */
    class_7833 field_40715 = rad -> new Quaternionf().rotationY(-rad);
    /** POSITIVE_Y. */
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    /** POSITIVE_Z. */
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) {
        return rotation((float) Math.toRadians(deg));
    }
}

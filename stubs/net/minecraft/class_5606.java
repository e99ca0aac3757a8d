// Stand-in for Minecraft's ModelPartBuilder (class_5606), for the host runner only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the cuboids of one part. */
public class class_5606 {
    final List<class_630.class_628> cuboids = new ArrayList<>();

    /** create(). */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv(u, v): texture offset of the next cuboids. */
    public class_5606 method_32101(int u, int v) {
        // The offset is dropped; the game keeps it as the texture offset of the cuboids added
        // after it.
        return this;
    }

    /** cuboid(x, y, z, sizeX, sizeY, sizeZ). */
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        cuboids.add(new class_630.class_628(x, y, z, sizeX, sizeY, sizeZ));
        return this;
    }
}

// Stand-in for Minecraft's BufferBuilder (class_287), for the host runner only.
package net.minecraft;

import org.joml.Matrix4f;

/** Counts the vertices of one draw. */
public class class_287 implements class_4588 {
    private int vertexCount;

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        // Matrix and position are ignored; the game transforms and stores the vertex.
        vertexCount++;
        return this;
    }

    /** end(): the built buffer; throws when no vertex was given, as the game does. */
    public class_9801 method_60800() {
        class_9801 built = method_60794();
        if (built == null) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return built;
    }

    /** endNullable(): the built buffer, or null when no vertex was given. */
    public class_9801 method_60794() {
        return vertexCount == 0 ? null : new class_9801(vertexCount);
    }
}

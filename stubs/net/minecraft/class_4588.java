// Stand-in for Minecraft's VertexConsumer (class_4588), for the host runner only.
package net.minecraft;

import org.joml.Matrix4f;

/** Takes vertices; only their count matters to the stand-in renderer. */
public interface class_4588 {
    /** Starts a vertex at the position transformed by the matrix. */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** Starts a vertex at the position transformed by the entry's matrix. */
    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    /** Overlay UV, packed. */
    default class_4588 method_22922(int overlay) {
        // These defaults drop their values and return this; in the game each one writes its
        // element into the vertex.
        return this;
    }

    /** Light UV, packed. */
    default class_4588 method_60803(int light) {
        return this;
    }

    /** Normal, turned by the entry's normal matrix. */
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }

    /** Colour as ARGB. */
    default class_4588 method_39415(int argb) {
        return this;
    }

    /** Colour as 0..255 channels. */
    default class_4588 method_1336(int r, int g, int b, int a) {
        return this;
    }

    /** Colour as 0..1 channels. */
    default class_4588 method_22915(float r, float g, float b, float a) {
        return this;
    }

    /** Texture coordinates. */
    default class_4588 method_22913(float u, float v) {
        return this;
    }
}

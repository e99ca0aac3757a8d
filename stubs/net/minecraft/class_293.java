// Stand-in for Minecraft's VertexFormat (class_293) with its DrawMode, for the host runner only.
package net.minecraft;

/** A vertex layout; the stand-in renderer only counts vertices. */
public class class_293 {
    /** Primitive mode of a draw. */
    public enum class_5596 {
        field_27379, // TRIANGLES
        field_27380, // TRIANGLE_STRIP
        field_27382, // QUADS
        field_29344  // DEBUG_LINES
    }
}

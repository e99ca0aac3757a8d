// Stand-in counter of the draw calls and vertices that reach the stand-in renderer, for the host runner only.
package host;

/** Counts what the stand-in renderer is given; nothing is drawn. */
public final class DrawStats {
    public static int drawCalls, vertices;

    private DrawStats() {
    }

    /** One draw call of the given number of vertices. */
    public static void draw(int vertexCount) {
        drawCalls++;
        vertices += vertexCount;
    }

    public static void reset() {
        drawCalls = 0;
        vertices = 0;
    }
}

// Stand-in for Minecraft's BuiltBuffer (class_9801), for the host runner only.
package net.minecraft;

/** The vertices of one finished draw. */
public class class_9801 implements AutoCloseable {
    public final int vertexCount;

    public class_9801(int vertexCount) {
        this.vertexCount = vertexCount;
    }

    @Override
    public void close() {
    }
}

// Stand-in for Minecraft's BufferRenderer (class_286), for the host runner only.
package net.minecraft;

import host.DrawStats;

public class class_286 {
    /** drawWithGlobalProgram: one draw call of the buffer's vertices. */
    public static void method_43433(class_9801 buffer) {
        DrawStats.draw(buffer.vertexCount);
        buffer.close();
    }
}

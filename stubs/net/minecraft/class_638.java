// Stand-in for Minecraft's ClientWorld (class_638), for the host runner only.
package net.minecraft;

/** The client's world: the local player and the entity the host puts under the crosshair. */
public class class_638 extends class_1937 {
    private final class_5271 properties = new class_5271();

    /** getSkyColor: a plain day blue; the target of ClientWorldMixin. */
    public int method_23777(class_243 cameraPos, float tickDelta) {
        return 0x78A7FF;
    }

    public class_5271 method_28104() {
        return properties;
    }

    /** The world's properties; only the time of day is kept, in the world itself. */
    public class class_5271 {
        public void method_165(long time) {
            timeOfDay = time;
        }
    }
}

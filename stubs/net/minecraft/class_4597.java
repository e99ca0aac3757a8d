// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate, for the host runner only.
package net.minecraft;

import host.DrawStats;
import java.util.LinkedHashMap;
import java.util.Map;

/** Hands out a vertex consumer per render layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Keeps one buffer per layer until method_22993 (draw) draws each as one call. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287());
        }

        public void method_22993() {
            for (class_287 buffer : pending.values()) {
                class_9801 built = buffer.method_60794();
                if (built != null) {
                    DrawStats.draw(built.vertexCount);
                }
            }
            pending.clear();
        }
    }
}

// Stand-in for Minecraft's ClientWorld (class_638), for the host runner only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The client's world: the local player and the entity the host puts under the crosshair. */
public class class_638 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    /** The entities other than except whose boxes meet the box. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && e.method_5829().method_994(box)) {
                out.add(e);
            }
        }
        return out;
    }

    /** getSkyColor: a plain day blue; the target of ClientWorldMixin. */
    public int method_23777(class_243 cameraPos, float tickDelta) {
        return 0x78A7FF;
    }
}

// Stand-in for Minecraft's ModelData (class_5609), for the host runner only.
package net.minecraft;

import java.util.List;

/** A model's definition, from its root part. */
public class class_5609 {
    private final class_5610 root = new class_5610(List.of(), class_5603.method_32090(0.0F, 0.0F, 0.0F));

    /** getRoot(). */
    public class_5610 method_32111() {
        return root;
    }
}

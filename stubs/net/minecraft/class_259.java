// Stand-in for Minecraft's VoxelShapes (class_259), for the host runner only.
package net.minecraft;

import java.util.List;

/** Shape factories. */
public final class class_259 {
    private class_259() {
    }

    public static class_265 method_1073() {
        return new class_265(List.of());
    }

    public static class_265 method_1077() {
        return method_1078(new class_238(0, 0, 0, 1, 1, 1));
    }

    public static class_265 method_1078(class_238 box) {
        return new class_265(List.of(box));
    }
}

// Stand-in for Minecraft's RenderLayer (class_1921), for the host runner only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A named layer per texture, one instance per name and texture as in the game. */
public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new HashMap<>();

    private class_1921() {
    }

    private static class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "|" + texture, k -> new class_1921());
    }

    /** getEntityCutoutNoCull. */
    public static class_1921 method_23578(class_2960 texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** getEntityTranslucent. */
    public static class_1921 method_23580(class_2960 texture) {
        return of("entity_translucent", texture);
    }

    /** getGuiTextured. */
    public static class_1921 method_62277(class_2960 texture) {
        return of("gui_textured", texture);
    }
}

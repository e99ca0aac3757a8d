// Stand-in for Minecraft's GameOptions (class_315), for the host runner only.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** The options the code reads: movement, jump, attack, perspective and chat keys, hidden HUD, smooth camera, perspective. */
public class class_315 {
    private static final class_3675.class_307 KEY = class_3675.class_307.field_1668;

    /**
     * These bindings always start at the default keys listed here, while the game's options load
     * any saved bindings from its options file.
     */
    public final class_304 field_1894 = new class_304("key.forward", KEY, GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", KEY, GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", KEY, GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", KEY, GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", KEY, GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672,
            GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final class_304 field_1824 = new class_304("key.togglePerspective", KEY, GLFW.GLFW_KEY_F5, "key.categories.misc");
    public final class_304 field_1890 = new class_304("key.chat", KEY, GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    public boolean field_1842;
    public boolean field_1914;
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}

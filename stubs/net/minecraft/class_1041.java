// Stand-in for Minecraft's Window (class_1041), for the host runner only: a real hidden GLFW window.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/** A hidden 1920x1080 GLFW window with a current OpenGL context, at GUI scale 2. */
public class class_1041 {
    private final long handle;

    public class_1041() {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not be initialised (is a display set?)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(1920, 1080, "Minecraft 1.21.4", 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW could not create the window");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    public long method_4490() {
        return handle;
    }

    /** getWidth(), getHeight(): the window in pixels. */
    public int method_4480() {
        return 1920;
    }

    public int method_4507() {
        return 1080;
    }

    /** getScaledWidth(), getScaledHeight(): at GUI scale 2. */
    public int method_4486() {
        // Fixed at 960 by 540, where the game divides the current window size by its chosen GUI
        // scale.
        return 960;
    }

    public int method_4502() {
        return 540;
    }

    public int method_4489() {
        return 1920;
    }

    public int method_4506() {
        return 1080;
    }
}

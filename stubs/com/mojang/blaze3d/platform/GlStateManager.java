// Stand-in for Minecraft's GlStateManager (blend factors and texture calls), for the host runner only.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

/** Texture calls go to the real OpenGL context of the stand-in window. */
public class GlStateManager {
    /** Source blend factor. */
    public enum class_4535 {
        /**
         * Only two source factors exist here; the game's enum lists many more.
         */
        SRC_ALPHA, ONE
    }

    /** Destination blend factor. */
    public enum class_4534 {
        ONE_MINUS_SRC_ALPHA, ONE, ZERO
    }

    public static int _genTexture() {
        return GL11.glGenTextures();
    }

    public static void _bindTexture(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }

    public static void _texParameter(int target, int name, int value) {
        GL11.glTexParameteri(target, name, value);
    }
}

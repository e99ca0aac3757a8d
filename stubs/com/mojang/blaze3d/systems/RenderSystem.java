// Stand-in for Minecraft's RenderSystem, for the host runner only: records the shader colour and program, draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.class_10156;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

/** The shader colour and program as last set; the stand-in renderer only counts draws. */
public final class RenderSystem {
    public static float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    public static class_5944 shader;

    private RenderSystem() {
    }

    /**
     * Blend, cull, depth and line-width calls have empty bodies and change nothing, unlike the
     * game's RenderSystem, where they set render state.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        blendFuncSeparate(src, dst, src, dst);
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcRgb, GlStateManager.class_4534 dstRgb,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void depthFunc(int func) {
    }

    public static void lineWidth(float width) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor = new float[]{r, g, b, a};
    }

    /**
     * Both setShaderTexture overloads ignore the texture, unlike the game, which binds it for the
     * shader.
     */
    public static void setShaderTexture(int unit, class_2960 texture) {
    }

    public static void setShaderTexture(int unit, int glId) {
    }

    /** Loads the program of the key from the resources; null when its definition is missing. */
    public static class_5944 setShader(class_10156 key) {
        shader = class_5944.load(key);
        return shader;
    }
}

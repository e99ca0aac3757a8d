/*
 * Draws a player's head face as a square HUD element with rounded corners. It always draws a
 * theme-tinted edge first. The face is then drawn through a custom shader that samples the face
 * area of the skin texture. If the shader program or any of its seven required uniforms is
 * missing, it falls back to the standard head draw plus a translucent tinted band. drawWithShader
 * turns blending on and culling off, and endGl restores that state before each return.
 */
package Quatavel.id.quatavel.client.hud;

import Quatavel.id.quatavel.client.gui.ClickGui3Style;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;
import Quatavel.id.quatavel.client.util.render.providers.ResourceProvider;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10149;
import net.minecraft.class_10156;
import net.minecraft.class_278;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5944;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class TargetHudHeadRenderer {
    /**
     * The vertex format in this key matches the one drawTexturedQuad builds with, so the shader
     * and the quad agree on vertex layout.
     */
    private static final class_10156 HEAD_GLOSS_KEY = new class_10156(
            ResourceProvider.getShaderIdentifier("hud_head_gloss"),
            class_290.field_1575,
            class_10149.field_53930
    );

    /**
     * Face position and size as texture fractions: 8 of 64 px = 0.125. They are passed to the
     * shader as the u, v, w and h uniforms.
     */
    private static final float FACE_U = 8.0f / 64.0f;
    private static final float FACE_V = 8.0f / 64.0f;
    private static final float FACE_SIZE = 8.0f / 64.0f;

    private TargetHudHeadRenderer() {
    }

    public static void draw(class_332 context, class_8685 textures, int x, int y, int size, float cornerRadius) {
        // A non-positive size or null textures draws nothing, not even the edge.
        if (size <= 0 || textures == null) {
            return;
        }

        // The corner radius never drops below 2 px.
        float rad = Math.max(2.0f, cornerRadius);
        // Seconds from GLFW's timer, sent to the optional time uniform.
        float time = (float) GLFW.glfwGetTime();
        class_2960 skin = textures.comp_1626();
        context.method_51452();
        // The edge is drawn first on both paths, 1 px outside the head with a radius 1 larger, so
        // the head covers all of it but its rim.
        drawEdge(context, x, y, size, rad);

        // A false return means nothing was drawn yet, so the fallback draws the head and a gloss
        // band.
        if (!drawWithShader(context, skin, x, y, size, rad, time)) {
            context.method_44379(x, y, x + size, y + size);
            class_7532.method_52722(context, textures, x, y, size);
            context.method_44380();

            // Alpha 0x50 (80 of 255) white, passed through the theme tint.
            int gloss = ThemeAllHelper.tintArgb(0x50FFFFFF);
            // The band covers 42% of the height and is centred vertically. For example, size 32
            // gives glossH = round(13.44) = 13 and glossY = y + 9.
            int glossH = Math.max(1, Math.round(size * 0.42f));
            int glossY = y + (size - glossH) / 2;
            DisplayUtils.drawRoundedRect(context, x, glossY, size, glossH, rad, gloss);
        }
    }

    private static boolean drawWithShader(class_332 context, class_2960 skinTexture, int x, int y, int size, float radius, float time) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        RenderSystem.setShaderTexture(0, skinTexture);
        class_5944 shader = RenderSystem.setShader(HEAD_GLOSS_KEY);
        // If no shader is available, GL state is restored and false sends the caller to the
        // fallback.
        if (shader == null) {
            endGl();
            return false;
        }

        if (!setUniforms(shader, x, y, size, radius, time)) {
            endGl();
            return false;
        }

        drawTexturedQuad(context, x, y, size, size);
        endGl();
        return true;
    }

    private static boolean setUniforms(class_5944 shader, int x, int y, int size, float radius, float time) {
        class_278 loc = shader.method_35785("location");
        class_278 rectSize = shader.method_35785("rectSize");
        class_278 radU = shader.method_35785("radius");
        class_278 uU = shader.method_35785("u");
        class_278 vU = shader.method_35785("v");
        class_278 wU = shader.method_35785("w");
        class_278 hU = shader.method_35785("h");
        // Missing any of these seven uniforms counts as failure; the time uniform is optional.
        if (loc == null || rectSize == null || radU == null || uU == null || vU == null || wU == null || hU == null) {
            return false;
        }

        loc.method_1255(x, y);
        rectSize.method_1255(size, size);
        radU.method_1251(radius);
        uU.method_1251(FACE_U);
        vU.method_1251(FACE_V);
        wU.method_1251(FACE_SIZE);
        hU.method_1251(FACE_SIZE);

        class_278 timeU = shader.method_35785("time");
        if (timeU != null) {
            timeU.method_1251(time);
        }

        return true;
    }

    private static void endGl() {
        // Unbinds texture unit 0 and resets cull and blend, undoing the setup in drawWithShader.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static void drawEdge(class_332 context, int x, int y, int size, float radius) {
        int edge = ThemeAllHelper.tintArgb(ClickGui3Style.PANEL_EDGE);
        // One pixel larger on every side with radius + 1, so only a 1 px rim shows around the
        // head.
        DisplayUtils.drawRoundedRect(context, x - 1, y - 1, size + 2, size + 2, radius + 1.0f, edge);
    }

    private static void drawTexturedQuad(class_332 context, float x, float y, float w, float h) {
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 builder = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1575
        );

        int col = 0xFFFFFFFF;
        // Corners go top-left, bottom-left, bottom-right, top-right, with UVs spanning 0–1. The
        // face sub-area comes from the uniforms, not from these UVs.
        builder.method_22918(matrix, x, y, 0.0f).method_22913(0.0f, 0.0f).method_39415(col);
        builder.method_22918(matrix, x, y + h, 0.0f).method_22913(0.0f, 1.0f).method_39415(col);
        builder.method_22918(matrix, x + w, y + h, 0.0f).method_22913(1.0f, 1.0f).method_39415(col);
        builder.method_22918(matrix, x + w, y, 0.0f).method_22913(1.0f, 0.0f).method_39415(col);

        class_286.method_43433(builder.method_60800());
    }
}

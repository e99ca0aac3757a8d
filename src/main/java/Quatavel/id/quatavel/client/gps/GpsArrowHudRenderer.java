/*
 * Draws one tinted, rotated square texture on the HUD. It flushes the context's pending drawing,
 * sets up blending and the texture shader, then moves the matrix stack to the center and rotates
 * it. Next it emits a four-vertex quad that reaches half of size on each side, with every vertex
 * carrying the unpacked ARGB tint. Last it restores the stack and culling.
 */
package Quatavel.id.quatavel.client.gps;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Draws a textured quad centered at (centerX, centerY) in screen space (top-left origin), rotated
 * {@code rotationDeg} degrees clockwise on screen. Uses the position-texture-color shader so the
 * texture alpha and the tint (vertex color) composite correctly.
 */
@Environment(EnvType.CLIENT)
public final class GpsArrowHudRenderer {

    private GpsArrowHudRenderer() {
    }

    public static void draw(
            class_332 context,
            class_2960 texture,
            float centerX,
            float centerY,
            float size,
            float rotationDeg,
            int argb
    ) {
        // A null texture or a size of zero or less draws nothing and leaves render state
        // untouched.
        if (texture == null || size <= 0.0F) {
            return;
        }
        context.method_51452();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Culling is re-enabled at the end rather than restored to whatever it was on entry.
        RenderSystem.disableCull();

        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(class_10142.field_53880);

        class_4587 m = context.method_51448();
        m.method_22903();
        m.method_46416(centerX, centerY, 0.0F);
        m.method_22907(class_7833.field_40718.rotationDegrees(rotationDeg));

        // This is half the edge length, so a size of 32 puts the corners at ±16 around the center.
        float h = size * 0.5F;
        Matrix4f mat = m.method_23760().method_23761();
        // Channels unpack from 0xAARRGGBB, so 0x80FF0000 gives a=128, r=255, g=0 and b=0.
        int a = (argb >> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        class_287 builder = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // Corners go top-left, bottom-left, bottom-right, top-right with matching UVs, so the
        // whole texture maps once onto the quad.
        builder.method_22918(mat, -h, -h, 0.0F).method_22913(0.0F, 0.0F).method_1336(r, g, b, a);
        builder.method_22918(mat, -h, h, 0.0F).method_22913(0.0F, 1.0F).method_1336(r, g, b, a);
        builder.method_22918(mat, h, h, 0.0F).method_22913(1.0F, 1.0F).method_1336(r, g, b, a);
        builder.method_22918(mat, h, -h, 0.0F).method_22913(1.0F, 0.0F).method_1336(r, g, b, a);
        class_286.method_43433(builder.method_60800());

        // This pop pairs with the earlier push so later HUD drawing isn't shifted by this
        // translation and rotation.
        m.method_22909();
        RenderSystem.enableCull();
    }
}

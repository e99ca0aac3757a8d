/*
 * Keeps a single GL texture that copyMain refills from the framebuffer bound for reading.
 * textureId passes it to the rounded snapshot draws. copyMain has to run on the render thread, and
 * before the panels that sample it are drawn. The texture is created on first use and reused
 * afterwards, never deleted here.
 */
package Quatavel.id.quatavel.client.util.render;

import com.mojang.blaze3d.platform.GlStateManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * A copy of the main framebuffer as it is before the panels are drawn, for the glass and blur
 * panels of MirageGlass to sample.
 */
@Environment(EnvType.CLIENT)
public final class ClickGuiFramebufferSnapshot {
    /**
     * Texture name shared by both methods. Zero means nothing has been copied yet.
     */
    private static int texture;

    private ClickGuiFramebufferSnapshot() {
    }

    /** The GL texture of the last copy, 0 before the first. */
    public static int textureId() {
        return texture;
    }

    /** Copies the bound main framebuffer, at window size, into the snapshot texture. */
    public static void copyMain(class_310 client) {
        class_1041 win = client.method_22683();
        // Creation and parameter setup happen only once, because filtering and clamping belong to
        // the texture object and survive later copies.
        boolean first = texture == 0;
        if (first) {
            texture = GlStateManager._genTexture();
        }
        GlStateManager._bindTexture(texture);
        if (first) {
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            // Edge clamping stops zoomed or offset samples near the border from wrapping to the
            // opposite side.
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        }
        // glCopyTexImage2D reallocates storage at the size given on each call, so a window resize
        // is followed automatically.
        GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 0, 0, win.method_4489(), win.method_4506(), 0);
        // Unbinding keeps later draws from sampling or changing this texture by mistake.
        GlStateManager._bindTexture(0);
    }
}

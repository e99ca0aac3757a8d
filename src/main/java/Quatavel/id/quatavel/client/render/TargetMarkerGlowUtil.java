/*
 * Helpers for drawing a textured, additively blended glow quad that faces the camera. The color
 * helpers scale RGB or alpha, and beginGlowPass and endGlowPass bracket the draws with additive
 * blending and no depth writes. drawBillboard emits one quad at a local position, and pulse gives
 * a time-based brightness factor.
 */
package Quatavel.id.quatavel.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/** Additive glow billboard at local position (y up), facing camera. */
@Environment(EnvType.CLIENT)
public final class TargetMarkerGlowUtil {
	public static final class_2960 GLOW = class_2960.method_60655("quatavel", "textures/texturex/glow.png");

	private TargetMarkerGlowUtil() {
	}

	/**
	 * Scales each channel, caps it at 255 and drops alpha: 0x804020 times 1.5 gives 0xC06030.
	 */
	public static int brightenRgb(int rgb, float mul) {
		int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * mul));
		int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * mul));
		int b = Math.min(255, Math.round((rgb & 0xFF) * mul));
		return (r << 16) | (g << 8) | b;
	}

	/**
	 * Only alpha is scaled and capped at 255, and the RGB bits pass through unchanged; an alpha of
	 * 200 with 0.5 becomes 100.
	 */
	public static int withAlpha(int argb, float alphaMul) {
		int a = Math.min(255, Math.round(((argb >> 24) & 0xFF) * alphaMul));
		return (a << 24) | (argb & 0x00FFFFFF);
	}

	/**
	 * Source-alpha-to-one blending adds the glow onto whatever is behind it. Depth testing stays
	 * on but depth writes are off, so overlapping glows do not hide each other. Pair each call
	 * with endGlowPass.
	 */
	public static void beginGlowPass() {
		RenderSystem.enableBlend();
		RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
		RenderSystem.disableCull();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(false);
	}

	/**
	 * Blending itself stays enabled after this call.
	 */
	public static void endGlowPass() {
		RenderSystem.depthMask(true);
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableCull();
	}

	public static void drawBillboard(WorldRenderContext context, class_4587 ms,
										float x, float y, float z, float size,
										int argb, float alphaMul) {
		class_310 client = class_310.method_1551();
		// Skips drawing when the glow texture resource cannot be found.
		if (client.method_1478().method_14486(GLOW).isEmpty()) {
			return;
		}
		class_4184 camera = context.camera();
		ms.method_22903();
		ms.method_46416(x, y, z);
		// Rotating by the camera rotation after the translation turns the quad to face the camera.
		ms.method_22907(camera.method_23767());
		Matrix4f matrix = ms.method_23760().method_23761();
		int color = withAlpha(argb, alphaMul);
		float h = size * 0.5F;
		RenderSystem.setShaderTexture(0, GLOW);
		RenderSystem.setShader(class_10142.field_53880);
		class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
		// UV corners from 0 to 1 map the whole texture onto a square whose side is size.
		buf.method_22918(matrix, -h, -h, 0.0F).method_22913(0.0F, 0.0F).method_39415(color);
		buf.method_22918(matrix, -h, h, 0.0F).method_22913(0.0F, 1.0F).method_39415(color);
		buf.method_22918(matrix, h, h, 0.0F).method_22913(1.0F, 1.0F).method_39415(color);
		buf.method_22918(matrix, h, -h, 0.0F).method_22913(1.0F, 0.0F).method_39415(color);
		class_286.method_43433(buf.method_60800());
		ms.method_22909();
	}

	public static float pulse(double time, float phase) {
		// Time is scaled by 3.2 before the phase is added. The result spans 0.82 ± 0.18, that is
		// 0.64 to 1.0, as long as the helper stays within -1 to 1.
		return 0.82F + 0.18F * class_3532.method_15374((float) time * 3.2F + phase);
	}
}

/*
 * Draws colored hitboxes for a list of entities in one batch per world render. renderBatch reads
 * the colors, fill mode, line width and hurt tinting from the HitboxColor module and sets blend
 * and depth state. For each entity it then emits either filled quads into one shared quad builder,
 * through emitFilledCubeFaces and quad, or an outline into one shared line builder. Both builders
 * are created lazily and drawn once after the loop, and then most of the changed render state is
 * reset. No more than MAX_BATCH_ENTITIES boxes are emitted per call.
 */
package Quatavel.id.quatavel.client.render;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.HitboxColor;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_9801;
import net.minecraft.class_9974;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/** Batched line/fill hitbox geometry for world rendering. */
@Environment(EnvType.CLIENT)
public final class HitboxColorWorldRenderer {

	/**
	 * Upper bound on boxes emitted per call. Only entities that actually produce geometry count
	 * toward it, so skipped entities do not use up the budget.
	 */
	public static final int MAX_BATCH_ENTITIES = 512;

	/**
	 * Largest inward offset for filled faces, so the fill sits just inside the box; renderBatch
	 * shrinks it further for very small boxes.
	 */
	private static final double FILL_INSET = 0.001D;

	private HitboxColorWorldRenderer() {
	}

	/**
	 * Every early return below comes before any render state is touched, so those paths need no
	 * cleanup. An empty list, a null matrix stack, either client field being null, or a missing or
	 * disabled module all draw nothing.
	 */
	public static void renderBatch(WorldRenderContext context, List<class_1297> entities, float tickDelta) {
		class_4587 matrices = context.matrixStack();
		if (matrices == null || entities.isEmpty()) {
			return;
		}

		class_310 client = class_310.method_1551();
		if (client.field_1687 == null || client.field_1773 == null) {
			return;
		}

		QuatavelClient ac = QuatavelClient.getInstance();
		if (ac == null) {
			return;
		}
		HitboxColor mod = ac.getModuleManager().getModule(HitboxColor.class);
		if (mod == null || !mod.isEnabled()) {
			return;
		}

		int defaultLineArgb = mod.getLineArgb();
		// The fill color is zero outside fill mode. An entity therefore draws only its outline
		// outside fill mode and only its fill inside it, never both.
		int defaultFillArgb = mod.isFillMode() ? mod.getFillArgb() : 0;
		boolean fillMode = mod.isFillMode();
		float lineWidth = mod.getLineWidth();
		boolean hurtColors = mod.isHurtColorEnabled();

		class_243 cam = client.field_1773.method_19418().method_19326();
		double cameraX = cam.field_1352;
		double cameraY = cam.field_1351;
		double cameraZ = cam.field_1350;

		RenderSystem.enableBlend();
		RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
			GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);

		RenderSystem.enableDepthTest();
		RenderSystem.depthFunc(GL11.GL_LEQUAL);
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();

		class_287 solidBuilder = null;
		class_287 lineBuilder = null;
		int entityCount = 0;

		matrices.method_22903();
		matrices.method_22904(-cameraX, -cameraY, -cameraZ);

		for (class_1297 entity : entities) {
			if (entityCount >= MAX_BATCH_ENTITIES) {
				break;
			}

			// Hurt colors apply only to class_1309 instances whose field_6235 is positive, and
			// only when the module's hurt-color option is on.
			boolean hurt = hurtColors && entity instanceof class_1309 living && living.field_6235 > 0;
			int lineArgb = hurt ? mod.getHurtLineArgb() : defaultLineArgb;
			int fillArgb = hurt ? mod.getHurtFillArgb() : defaultFillArgb;
			// This is needed even though defaultFillArgb is already zero, because the hurt fill
			// color is read without checking fill mode.
			if (!fillMode) {
				fillArgb = 0;
			}

			// Alpha is the top byte, so 0x80FF0000 gives 128. An entity whose line and fill alphas
			// are both zero is skipped before it is counted.
			int lineA = (lineArgb >>> 24) & 0xFF;
			int fillA = (fillArgb >>> 24) & 0xFF;
			if (lineA <= 0 && fillA <= 0) {
				continue;
			}

			float fr = ((fillArgb >> 16) & 0xFF) / 255.0F;
			float fg = ((fillArgb >> 8) & 0xFF) / 255.0F;
			float fb = (fillArgb & 0xFF) / 255.0F;
			float fa = fillA / 255.0F;

			// The box is shifted by the difference between the interpolated and the current
			// position, so it moves smoothly between ticks. For example, pos y 64.0 and lerped y
			// 63.8 move the box down by 0.2.
			class_243 pos = entity.method_19538();
			class_243 lerped = entity.method_30950(tickDelta);
			class_238 bb = entity.method_5829().method_997(lerped.method_1020(pos));

			double w = bb.method_17939();
			double h = bb.method_17940();
			double d = bb.method_17941();
			// Boxes with any zero or negative extent are skipped and are not counted.
			if (w <= 0.0D || h <= 0.0D || d <= 0.0D) {
				continue;
			}

			entityCount++;

			// The outer translation already made coordinates camera-relative. This per-entity
			// push, popped at the end of the iteration, moves the origin to the box's min corner,
			// so vertices run from 0 up to w, h and d.
			matrices.method_22903();
			matrices.method_22904(bb.field_1323, bb.field_1322, bb.field_1321);
			Matrix4f mat = matrices.method_23760().method_23761();

			if (fillA > 0) {
				// For a 0.6 by 1.8 by 0.6 box the smallest side gives 0.12, so the 0.001 cap wins.
				// For a side of 0.004 the inset becomes 0.0008, which keeps x1 above x0.
				double inset = Math.min(FILL_INSET, Math.min(w, Math.min(h, d)) * 0.2D);
				double x0 = inset;
				double y0 = inset;
				double z0 = inset;
				double x1 = w - inset;
				double y1 = h - inset;
				double z1 = d - inset;
				if (x1 > x0 && y1 > y0 && z1 > z0) {
					if (solidBuilder == null) {
						solidBuilder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
					}
					emitFilledCubeFaces(solidBuilder, mat, x0, y0, z0, x1, y1, z1, fr, fg, fb, fa);
				}
			}

			// Outlines are drawn only outside fill mode. The shape is built from the local box at
			// the origin and drawn at zero offset, because the matrix already sits at the box
			// corner.
			if (lineA > 0 && !fillMode) {
				if (lineBuilder == null) {
					lineBuilder = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
				}
				class_265 shape = class_259.method_1078(new class_238(0, 0, 0, w, h, d));
				class_9974.method_62296(matrices, lineBuilder, shape, 0.0D, 0.0D, 0.0D, lineArgb);
			}

			matrices.method_22909();
		}

		matrices.method_22909();

		// A builder exists only if at least one entity wrote into it, and its built result is
		// drawn only when it is non-null.
		if (solidBuilder != null) {
			RenderSystem.setShader(class_10142.field_53876);
			class_9801 built = solidBuilder.method_60794();
			if (built != null) {
				class_286.method_43433(built);
			}
		}

		if (lineBuilder != null) {
			RenderSystem.setShader(class_10142.field_53876);
			// Line width and line smoothing are set only around the line draw and are reset
			// afterwards, so the fill draw is not affected by them.
			RenderSystem.lineWidth(lineWidth);
			GL11.glEnable(GL11.GL_LINE_SMOOTH);
			class_9801 built = lineBuilder.method_60794();
			if (built != null) {
				class_286.method_43433(built);
			}
			GL11.glDisable(GL11.GL_LINE_SMOOTH);
			RenderSystem.lineWidth(1.0F);
		}

		// Resets depth writes, culling and blending; depth testing, which was enabled above, is
		// left on.
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		RenderSystem.disableBlend();
		RenderSystem.defaultBlendFunc();
	}

	// Emits the six faces of the box as quads.
	private static void emitFilledCubeFaces(class_287 buffer, Matrix4f mat,
												  double minX, double minY, double minZ,
												  double maxX, double maxY, double maxZ,
												  float r, float g, float b, float a) {
		// The faces are emitted in this order: top at maxY, bottom at minY, then the maxZ, minZ,
		// maxX and minX sides. renderBatch disables culling, so the winding hides no face.
		quad(buffer, mat, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
		quad(buffer, mat, minX, minY, minZ, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, r, g, b, a);
		quad(buffer, mat, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
		quad(buffer, mat, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
		quad(buffer, mat, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, r, g, b, a);
		quad(buffer, mat, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, r, g, b, a);
	}

	private static void quad(class_287 buffer, Matrix4f mat,
								double x1, double y1, double z1,
								double x2, double y2, double z2,
								double x3, double y3, double z3,
								double x4, double y4, double z4,
								float r, float g, float b, float a) {
		// Writes the four vertices in the given order, each transformed by mat and given the same
		// color; the doubles are narrowed to float here.
		buffer.method_22918(mat, (float) x1, (float) y1, (float) z1).method_22915(r, g, b, a);
		buffer.method_22918(mat, (float) x2, (float) y2, (float) z2).method_22915(r, g, b, a);
		buffer.method_22918(mat, (float) x3, (float) y3, (float) z3).method_22915(r, g, b, a);
		buffer.method_22918(mat, (float) x4, (float) y4, (float) z4).method_22915(r, g, b, a);
	}
}

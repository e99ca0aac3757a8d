/*
 * Draws a replacement mesh for the player when PlayerModel.appliesToSelf accepts the render state.
 * The mesh is picked by the PlayerModel module's mode string and posed from the vanilla model's
 * current part angles. renderShapeIfNeeded checks the state, the module and the texture, then
 * dispatches to a mode branch that syncs angles into shared static model parts and renders them.
 * Syncing must run before each render because those parts keep whatever angles were last written.
 */
package Quatavel.id.quatavel.client.render.playerlegacy;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.PlayerModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * Renders optional replacement meshes over the local player model, chosen by the
 * {@link PlayerModel} mode.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelPlayerModelGeometry {

	/** Vanilla player model part names to hide. */
	public static final String[] VANILLA_PARTS_TO_HIDE = {
		"hat", "head", "body", "right_arm", "left_arm", "right_leg", "left_leg",
		"left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"
	};

	/**
	 * All four ARGB channels are at 255, so textures render untinted.
	 */
	private static final int FULL_COLOR = -1;

	private QuatavelPlayerModelGeometry() {
	}

	/**
	 * Nothing is drawn when the state does not qualify, the client or the module is missing, or
	 * the mode has no texture. An unmatched mode still pushes and pops but draws nothing. The
	 * try/finally keeps the push and pop balanced if a render call throws.
	 */
	public static void renderShapeIfNeeded(class_10055 state, class_591 playerModel, class_4587 matrices,
										   class_4597 vertexConsumers, int light, int overlay) {
		if (!PlayerModel.appliesToSelf(state)) {
			return;
		}
		QuatavelClient inst = QuatavelClient.getInstance();
		if (inst == null) {
			return;
		}
		PlayerModel mod = inst.getModuleManager().getModule(PlayerModel.class);
		if (mod == null) {
			return;
		}
		String mode = mod.model.get();
		class_2960 tex = PlayerModel.textureForCurrentMode(mod);
		if (tex == null) {
			return;
		}

		matrices.method_22903();
		try {
			// Soda can mode is recognized through PlayerModel.isSodaCanMode rather than a literal
			// name, and the mesh is raised by 0.18 before rendering.
			if (PlayerModel.isSodaCanMode(mode)) {
				class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23580(tex));
				matrices.method_46416(0.0F, 0.18F, 0.0F);
				QuatavelSodaCanMesh.render(matrices, vc, light, overlay, FULL_COLOR, 0.36F, 1.12F, 48);
			} else if ("Amogus".equals(mode)) {
				class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23578(tex));
				// Forces the body color to be opaque: 0x0033CC33 becomes 0xFF33CC33.
				int bodyColor = mod.amogusBodyColor.resolveArgb() | 0xFF000000;
				matrices.method_22905(1.08F, 1.08F, 1.08F);
				renderAmogus(playerModel, matrices, vc, light, overlay, bodyColor);
			} else if ("Freddy".equals(mode)) {
				class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23580(tex));
				matrices.method_22905(0.75F, 0.65F, 0.75F);
				// The translation runs after the scale, so the 0.85 lift is in scaled units: 0.85
				// times 0.65 is about 0.55 in y.
				matrices.method_46416(0.0F, 0.85F, 0.0F);
				syncFreddy(playerModel);
				QuatavelLegacyFreddyModel.getRoot().method_22699(matrices, vc, light, overlay, FULL_COLOR);
			} else if ("Tung".equals(mode)) {
				class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23580(tex));
				syncTung(playerModel);
				QuatavelLegacyTungModel.getRoot().method_22699(matrices, vc, light, overlay, FULL_COLOR);
			} else if ("Rabbit".equals(mode)) {
				class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23580(tex));
				matrices.method_22905(1.25F, 1.25F, 1.25F);
				// This translation is also scaled: -0.3 times 1.25 moves the mesh down by 0.375.
				matrices.method_46416(0.0F, -0.3F, 0.0F);
				class_630 bone = QuatavelLegacyRabbitModel.getRoot().method_32086("bone");
				syncRabbit(playerModel, bone);
				bone.method_22699(matrices, vc, light, overlay, FULL_COLOR);
			}
		} finally {
			matrices.method_22909();
		}
	}

	/**
	 * The eye is hidden while the body renders with the body color. It is then shown again and
	 * drawn alone with FULL_COLOR after the body's transform is applied, so it keeps its own
	 * colors but still follows the body. The eye is left visible afterwards.
	 */
	private static void renderAmogus(class_591 playerModel, class_4587 matrices, class_4588 vertices,
									 int light, int overlay, int bodyColor) {
		syncAmogus(playerModel);
		class_630 body = QuatavelLegacyAmogusModel.getBody();
		class_630 eye = QuatavelLegacyAmogusModel.getEye();
		eye.field_3665 = false;
		QuatavelLegacyAmogusModel.getLeftLeg().method_22699(matrices, vertices, light, overlay, bodyColor);
		QuatavelLegacyAmogusModel.getRightLeg().method_22699(matrices, vertices, light, overlay, bodyColor);
		body.method_22699(matrices, vertices, light, overlay, bodyColor);
		eye.field_3665 = true;
		matrices.method_22903();
		try {
			body.method_22703(matrices);
			eye.method_22699(matrices, vertices, light, overlay, FULL_COLOR);
		} finally {
			matrices.method_22909();
		}
	}

	/**
	 * The body and eye angles are zeroed, and the legs take only the first angle of the vanilla
	 * legs.
	 */
	private static void syncAmogus(class_591 playerModel) {
		clearAngles(QuatavelLegacyAmogusModel.getBody());
		clearAngles(QuatavelLegacyAmogusModel.getEye());
		syncLegPitchOnly(QuatavelLegacyAmogusModel.getLeftLeg(), playerModel.field_3397);
		syncLegPitchOnly(QuatavelLegacyAmogusModel.getRightLeg(), playerModel.field_3392);
	}

	/**
	 * The head and arms copy all three angles from the vanilla parts, the body's own angles are
	 * cleared, and the legs copy only their first angle. The head is reached through the body
	 * because it is the body's child.
	 */
	private static void syncFreddy(class_591 playerModel) {
		class_630 body = QuatavelLegacyFreddyModel.getBody();
		copyPartAngles(body.method_32086("head"), playerModel.method_2838());
		clearAngles(body);
		copyPartAngles(body.method_32086("left_arm"), playerModel.field_27433);
		copyPartAngles(body.method_32086("right_arm"), playerModel.field_3401);
		syncLegPitchOnly(body.method_32086("left_leg"), playerModel.field_3397);
		syncLegPitchOnly(body.method_32086("right_leg"), playerModel.field_3392);
	}

	/**
	 * Follows the same pattern as syncFreddy, except that the head and arms hang from the chest
	 * part and the legs hang from the tung part.
	 */
	private static void syncTung(class_591 playerModel) {
		class_630 chest = QuatavelLegacyTungModel.getChest();
		class_630 tung = QuatavelLegacyTungModel.getTung();
		copyPartAngles(chest.method_32086("head"), playerModel.method_2838());
		clearAngles(chest);
		copyPartAngles(chest.method_32086("left_arm"), playerModel.field_27433);
		copyPartAngles(chest.method_32086("right_arm"), playerModel.field_3401);
		syncLegPitchOnly(tung.method_32086("left_leg"), playerModel.field_3397);
		syncLegPitchOnly(tung.method_32086("right_leg"), playerModel.field_3392);
	}

	private static void copyPartAngles(class_630 target, class_630 source) {
		target.field_3654 = source.field_3654;
		target.field_3675 = source.field_3675;
		target.field_3674 = source.field_3674;
	}

	private static void clearAngles(class_630 part) {
		part.field_3654 = 0.0F;
		part.field_3675 = 0.0F;
		part.field_3674 = 0.0F;
	}

	/**
	 * The arms also get a fixed offset of 0.0873 radians, about 5 degrees, on their third angle,
	 * in opposite directions for the left and right arm.
	 */
	private static void syncRabbit(class_591 playerModel, class_630 bone) {
		class_630 head = playerModel.method_2838();
		bone.method_32086("head").field_3654 = head.field_3654;
		bone.method_32086("head").field_3675 = head.field_3675;
		bone.method_32086("head").field_3674 = head.field_3674;

		class_630 larm = bone.method_32086("larm");
		larm.field_3654 = playerModel.field_27433.field_3654;
		larm.field_3675 = playerModel.field_27433.field_3675;
		larm.field_3674 = playerModel.field_27433.field_3674 - 0.0873F;

		class_630 rarm = bone.method_32086("rarm");
		rarm.field_3654 = playerModel.field_3401.field_3654;
		rarm.field_3675 = playerModel.field_3401.field_3675;
		rarm.field_3674 = playerModel.field_3401.field_3674 + 0.0873F;

		syncRabbitFoot(bone.method_32086("rleg"), playerModel.field_3392);
		syncRabbitFoot(bone.method_32086("lleg"), playerModel.field_3397);
	}

	private static void syncRabbitFoot(class_630 foot, class_630 vanillaLeg) {
		syncLegPitchOnly(foot, vanillaLeg);
	}

	/**
	 * Copies field_3654 from the vanilla leg and zeroes the other two angles, so only the first
	 * angle follows the vanilla leg.
	 */
	private static void syncLegPitchOnly(class_630 leg, class_630 vanillaLeg) {
		leg.field_3654 = vanillaLeg.field_3654;
		leg.field_3675 = 0.0F;
		leg.field_3674 = 0.0F;
	}
}

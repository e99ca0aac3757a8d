/*
 * Builds a small replacement model once and hands out its named parts: a body with a child eye,
 * plus two legs, all laid out on a 64 by 64 texture.
 */
package Quatavel.id.quatavel.client.render.playerlegacy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Amogus player-part geometry.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelLegacyAmogusModel {
	/**
	 * Cached root, built on first access through getRoot. Every part getter goes through it, so
	 * all callers share and mutate the same part objects.
	 */
	private static class_630 root;

	private QuatavelLegacyAmogusModel() {
	}

	public static class_630 getRoot() {
		if (root == null) {
			root = build().method_32109();
		}
		return root;
	}

	public static class_630 getBody() {
		return getRoot().method_32086("body");
	}

	public static class_630 getEye() {
		return getBody().method_32086("eye");
	}

	public static class_630 getLeftLeg() {
		return getRoot().method_32086("leftLeg");
	}

	public static class_630 getRightLeg() {
		return getRoot().method_32086("rightLeg");
	}

	/**
	 * Each cuboid is a texture offset followed by an origin and a size. The legs hang from pivots
	 * at x -2 and x 2, y 18, so the left leg's box spans x 0.9 to 3.9 and the right leg's spans
	 * -3.9 to -0.9 relative to the root.
	 */
	private static class_5607 build() {
		class_5609 data = new class_5609();
		class_5610 rootData = data.method_32111();
		class_5610 body = rootData.method_32117("body",
			class_5606.method_32108()
				.method_32101(34, 8).method_32097(-4.0F, 6.0F, -3.0F, 8.0F, 12.0F, 6.0F)
				.method_32101(15, 10).method_32097(-3.0F, 9.0F, 3.0F, 6.0F, 8.0F, 3.0F)
				.method_32101(26, 0).method_32097(-3.0F, 5.0F, -3.0F, 6.0F, 1.0F, 6.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F));

		body.method_32117("eye",
			class_5606.method_32108()
				.method_32101(0, 10).method_32097(-3.0F, 7.0F, -4.0F, 6.0F, 4.0F, 1.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F));

		rootData.method_32117("leftLeg",
			class_5606.method_32108()
				.method_32101(0, 0).method_32097(2.9F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F),
			class_5603.method_32090(-2.0F, 18.0F, 0.0F));

		rootData.method_32117("rightLeg",
			class_5606.method_32108()
				.method_32101(13, 0).method_32097(-5.9F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F),
			class_5603.method_32090(2.0F, 18.0F, 0.0F));

		return class_5607.method_32110(data, 64, 64);
	}
}

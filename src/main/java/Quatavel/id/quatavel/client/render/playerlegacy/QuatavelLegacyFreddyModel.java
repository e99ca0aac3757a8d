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
 * Freddy player-part geometry: a body carrying the head, arms and legs.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelLegacyFreddyModel {
	/** Built once on first use and shared, like QuatavelLegacyAmogusModel. */
	private static class_630 root;

	private QuatavelLegacyFreddyModel() {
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

	/** Texture space is 64×64; the geometry is scaled by QuatavelPlayerModelGeometry. */
	private static class_5607 build() {
		class_5609 data = new class_5609();
		class_5610 body = data.method_32111().method_32117("body",
			class_5606.method_32108().method_32101(0, 19).method_32097(-6.0F, -4.0F, -4.5F, 12.0F, 14.0F, 9.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F));
		body.method_32117("head",
			class_5606.method_32108().method_32101(0, 0).method_32097(-5.0F, -9.0F, -5.0F, 10.0F, 9.0F, 10.0F),
			class_5603.method_32090(0.0F, -4.0F, 0.0F));
		body.method_32117("left_arm",
			class_5606.method_32108().method_32101(44, 0).method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 14.0F, 4.0F),
			class_5603.method_32090(7.0F, -2.0F, 0.0F));
		body.method_32117("right_arm",
			class_5606.method_32108().method_32101(44, 19).method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 14.0F, 4.0F),
			class_5603.method_32090(-7.0F, -2.0F, 0.0F));
		body.method_32117("left_leg",
			class_5606.method_32108().method_32101(0, 42).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 13.0F, 4.0F),
			class_5603.method_32090(3.0F, 10.0F, 0.0F));
		body.method_32117("right_leg",
			class_5606.method_32108().method_32101(16, 42).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 13.0F, 4.0F),
			class_5603.method_32090(-3.0F, 10.0F, 0.0F));
		return class_5607.method_32110(data, 64, 64);
	}
}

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
 * Rabbit player-part geometry: one "bone" holding the body, with head, larm, rarm, rleg and lleg.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelLegacyRabbitModel {
	/** Built once on first use and shared, like QuatavelLegacyAmogusModel. */
	private static class_630 root;

	private QuatavelLegacyRabbitModel() {
	}

	public static class_630 getRoot() {
		if (root == null) {
			root = build().method_32109();
		}
		return root;
	}

	/** Texture space is 64×64; the ears are part of the head. */
	private static class_5607 build() {
		class_5609 data = new class_5609();
		class_5610 bone = data.method_32111().method_32117("bone",
			class_5606.method_32108().method_32101(0, 16).method_32097(-3.5F, 9.0F, -2.5F, 7.0F, 9.0F, 5.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F));
		bone.method_32117("head",
			class_5606.method_32108()
				.method_32101(0, 0).method_32097(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F)
				.method_32101(24, 0).method_32097(-2.5F, -11.0F, -0.5F, 2.0F, 5.0F, 1.0F)
				.method_32101(30, 0).method_32097(0.5F, -11.0F, -0.5F, 2.0F, 5.0F, 1.0F),
			class_5603.method_32090(0.0F, 9.0F, 0.0F));
		bone.method_32117("larm",
			class_5606.method_32108().method_32101(24, 16).method_32097(0.0F, -0.5F, -1.0F, 2.0F, 6.0F, 2.0F),
			class_5603.method_32090(3.5F, 10.0F, 0.0F));
		bone.method_32117("rarm",
			class_5606.method_32108().method_32101(32, 16).method_32097(-2.0F, -0.5F, -1.0F, 2.0F, 6.0F, 2.0F),
			class_5603.method_32090(-3.5F, 10.0F, 0.0F));
		bone.method_32117("rleg",
			class_5606.method_32108().method_32101(0, 32).method_32097(-1.5F, 0.0F, -3.0F, 3.0F, 6.0F, 5.0F),
			class_5603.method_32090(-2.0F, 18.0F, 0.0F));
		bone.method_32117("lleg",
			class_5606.method_32108().method_32101(16, 32).method_32097(-1.5F, 0.0F, -3.0F, 3.0F, 6.0F, 5.0F),
			class_5603.method_32090(2.0F, 18.0F, 0.0F));
		return class_5607.method_32110(data, 64, 64);
	}
}

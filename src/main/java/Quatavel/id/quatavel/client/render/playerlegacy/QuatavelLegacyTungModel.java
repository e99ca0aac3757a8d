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
 * Tung player-part geometry: a log-shaped chest with head and arms, and a leg group below it.
 */
@Environment(EnvType.CLIENT)
public final class QuatavelLegacyTungModel {
	/** Built once on first use and shared, like QuatavelLegacyAmogusModel. */
	private static class_630 root;

	private QuatavelLegacyTungModel() {
	}

	public static class_630 getRoot() {
		if (root == null) {
			root = build().method_32109();
		}
		return root;
	}

	public static class_630 getChest() {
		return getRoot().method_32086("chest");
	}

	public static class_630 getTung() {
		return getRoot().method_32086("tung");
	}

	/** Texture space is 64×64. */
	private static class_5607 build() {
		class_5609 data = new class_5609();
		class_5610 rootData = data.method_32111();
		class_5610 chest = rootData.method_32117("chest",
			class_5606.method_32108().method_32101(0, 16).method_32097(-4.0F, -2.0F, -3.0F, 8.0F, 14.0F, 6.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F));
		chest.method_32117("head",
			class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
			class_5603.method_32090(0.0F, -2.0F, 0.0F));
		chest.method_32117("left_arm",
			class_5606.method_32108().method_32101(32, 0).method_32097(-1.0F, -1.0F, -1.0F, 2.0F, 12.0F, 2.0F),
			class_5603.method_32090(5.0F, 1.0F, 0.0F));
		chest.method_32117("right_arm",
			class_5606.method_32108().method_32101(40, 0).method_32097(-1.0F, -1.0F, -1.0F, 2.0F, 12.0F, 2.0F),
			class_5603.method_32090(-5.0F, 1.0F, 0.0F));
		class_5610 tung = rootData.method_32117("tung", class_5606.method_32108(),
			class_5603.method_32090(0.0F, 12.0F, 0.0F));
		tung.method_32117("left_leg",
			class_5606.method_32108().method_32101(48, 0).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
			class_5603.method_32090(2.0F, 0.0F, 0.0F));
		tung.method_32117("right_leg",
			class_5606.method_32108().method_32101(56, 0).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
			class_5603.method_32090(-2.0F, 0.0F, 0.0F));
		return class_5607.method_32110(data, 64, 64);
	}
}

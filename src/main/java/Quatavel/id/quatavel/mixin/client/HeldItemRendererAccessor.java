/*
 * Mixin accessor interface for the target renderer class. Casting an instance to it lets client
 * code write the equip progress and held stacks for both hands, and call three of the target's
 * transform methods directly.
 */
package Quatavel.id.quatavel.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public interface HeldItemRendererAccessor {
	/**
	 * Mixin generates these setters to write straight into the named target fields. No getters are
	 * exposed here.
	 */
	@Accessor("equipProgressMainHand")
	void setEquipProgressMainHand(float equipProgress);

	@Accessor("equipProgressOffHand")
	void setEquipProgressOffHand(float equipProgress);

	@Accessor("mainHand")
	void setMainHand(class_1799 stack);

	@Accessor("offHand")
	void setOffHand(class_1799 stack);

	/**
	 * The quatavel$ prefix keeps these methods from sharing names with the target's own members.
	 */
	@Invoker("swingArm")
	void quatavel$swingArm(float swingProgress, float equipProgress, class_4587 matrices, int armWidth, class_1306 arm);

	@Invoker("applyEatOrDrinkTransformation")
	void quatavel$applyEatOrDrinkTransformation(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 stack, class_1657 player);

	@Invoker("applyEquipOffset")
	void quatavel$applyEquipOffset(class_4587 matrices, class_1306 arm, float equipProgress);
}

/*
 * Draws a line, solid fill or shader fill around the block under the crosshair on every world
 * frame, with the option to glide the outline between targets. The settings are read through
 * public getters, and their values go straight into BlockOutlineWorldRenderer.renderWithStyle.
 * BlockOutlineAnimator holds the shared animated position. When smooth movement is on, both
 * onClientTick and onWorldRender set its target and call update. In the render path, a frame with
 * no world, no player, or no non-air block under the crosshair resets the animator.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.render.BlockOutlineAnimator;
import Quatavel.id.quatavel.client.render.BlockOutlineWorldRenderer;
import Quatavel.id.quatavel.client.render.HandShaderModes;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class BlockOutline extends Quatavel.id.quatavel.client.module.Module {

    /**
     * The mode string decides which colour and width settings are visible, and which of the three
     * render flags passed to the renderer are true. Its names come from
     * HandShaderModes.OUTLINE_MODE_NAMES, the same list BlockRadius uses.
     */
    private final ModeSetting mode = addSetting(new ModeSetting("Mode", this, "Line", HandShaderModes.OUTLINE_MODE_NAMES));
    /**
     * Colours are ARGB. The line defaults to opaque white, and the fill below defaults to a
     * translucent blue with alpha 0x55.
     */
    private final ColorSetting lineColor = addSetting(new ColorSetting("Line", this, 0xFFFFFFFF));
    private final ColorSetting fillColor = addSetting(new ColorSetting("Fill", this, 0x5500AAFF));
    private final ColorSetting shaderColor = addSetting(new ColorSetting("Shader color", this, 0xFF8EB4FF));
    private final NumberSetting shaderSpeed = addSetting(new NumberSetting("Shader speed", this, 1.0, 0.1, 5.0, 0.1));
    private final NumberSetting shaderAlpha = addSetting(new NumberSetting("Shader alpha", this, 0.75, 0.1, 1.0, 0.05));
    private final NumberSetting outlineWidth = addSetting(new NumberSetting("Толщина линии", this, 2.0, 0.5, 5.0, 0.25));
    private final BooleanSetting seeThrough = addSetting(new BooleanSetting("Сквозь блоки", this, false));
    private final BooleanSetting smoothMove = addSetting(new BooleanSetting("Анимация", this, true));
    /**
     * The glide time in seconds, passed to BlockOutlineAnimator.configure. It is only shown while
     * the Animation toggle is on.
     */
    private final NumberSetting smoothDuration = addSetting(new NumberSetting("Длительность (сек)", this, 0.28, 0.08, 1.2, 0.02));

    public BlockOutline() {
        super("Block Outline", "Обводка блока по прицелу", Category.RENDER, -1);
        // Each predicate re-reads the current mode, so switching modes hides any settings that no
        // longer apply.
        lineColor.visibleWhen(() -> HandShaderModes.isLineMode(mode.get()));
        fillColor.visibleWhen(() -> HandShaderModes.isSolidFillMode(mode.get()));
        shaderColor.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        shaderSpeed.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        shaderAlpha.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        outlineWidth.visibleWhen(() -> HandShaderModes.isLineMode(mode.get()));
        smoothDuration.visibleWhen(smoothMove::isEnabled);
    }

    @Override
    public void onDisable() {
        // Clears the shared animator when the module turns off.
        BlockOutlineAnimator.reset();
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // onWorldRender can still be invoked while the module is off, so it exits early without
        // touching the animator.
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            BlockOutlineAnimator.reset();
            return;
        }

        class_239 hit = mc.field_1765;
        // Only block hits get an outline; an entity hit or no hit clears the animation.
        if (!(hit instanceof class_3965 blockHit)) {
            BlockOutlineAnimator.reset();
            return;
        }
        // A block hit result can still report the MISS type, so the type is checked as well as the
        // class.
        if (hit.method_17783() != class_239.class_240.field_1332) {
            BlockOutlineAnimator.reset();
            return;
        }

        var pos = blockHit.method_17777();
        class_2680 state = mc.field_1687.method_8320(pos);
        // A targeted position holding air has no shape to outline.
        if (state.method_26215()) {
            BlockOutlineAnimator.reset();
            return;
        }

        class_4587 ms = context.matrixStack();
        // Unlike the checks above, this return does not reset the animator, so its position
        // survives a frame that lacks a matrix stack or camera.
        if (ms == null || context.camera() == null) return;

        // The camera position goes to the renderer so block coordinates can be drawn relative to
        // the view.
        class_243 cam = context.camera().method_19326();

        // configure runs every frame so a changed duration takes effect at once. In the snap
        // branch, setTarget followed by snapToTarget places the outline on the hit block with no
        // glide.
        if (isSmoothMove()) {
            BlockOutlineAnimator.configure(getSmoothDuration());
            BlockOutlineAnimator.setTarget(pos);
            BlockOutlineAnimator.update();
        } else {
            BlockOutlineAnimator.setTarget(pos);
            BlockOutlineAnimator.snapToTarget();
        }

        // With animation on, the animator's interpolated coordinates are drawn; otherwise the hit
        // block's integer corner is used directly.
        double renderX = isSmoothMove() ? BlockOutlineAnimator.renderX() : pos.method_10263();
        double renderY = isSmoothMove() ? BlockOutlineAnimator.renderY() : pos.method_10264();
        double renderZ = isSmoothMove() ? BlockOutlineAnimator.renderZ() : pos.method_10260();
        class_2680 outlineState = state;
        // While a glide is in progress, the drawn shape comes from the block at the animator's
        // target position rather than from the raycast state read above.
        if (isSmoothMove() && BlockOutlineAnimator.isAnimating()) {
            class_2338 animTarget = BlockOutlineAnimator.getTargetPos();
            if (animTarget != null) {
                outlineState = mc.field_1687.method_8320(animTarget);
            }
        }

        BlockOutlineWorldRenderer.renderWithStyle(
                ms,
                mc,
                mc.field_1724,
                cam.field_1352, cam.field_1351, cam.field_1350,
                renderX,
                renderY,
                renderZ,
                outlineState,
                getLineArgb(),
                getFillArgb(),
                getOutlineLineWidth(),
                isSeeThrough(),
                isLineMode(),
                isSolidFillMode(),
                isShaderFillMode(),
                getShaderModeIndex(),
                getShaderColorArgb(),
                getShaderSpeed(),
                getShaderAlpha()
        );
    }

    public boolean isSmoothMove() {
        return smoothMove.isEnabled();
    }

    public float getSmoothDuration() {
        return smoothDuration.get().floatValue();
    }

    /**
     * On ticks, the target is updated only when the crosshair rests on a non-air block, but update
     * runs regardless, so the glide keeps moving toward the last valid target between hits.
     */
    @Override
    public void onClientTick() {
        if (!isEnabled() || !isSmoothMove()) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_239 hit = mc.field_1765;
        if (hit instanceof class_3965 bhr && hit.method_17783() == class_239.class_240.field_1332) {
            var p = bhr.method_17777();
            if (!mc.field_1687.method_8320(p).method_26215()) {
                BlockOutlineAnimator.configure(getSmoothDuration());
                BlockOutlineAnimator.setTarget(p);
            }
        }
        BlockOutlineAnimator.update();
    }

    public boolean isLineMode() {
        return HandShaderModes.isLineMode(mode.get());
    }

    public boolean isSolidFillMode() {
        return HandShaderModes.isSolidFillMode(mode.get());
    }

    public boolean isShaderFillMode() {
        return HandShaderModes.isShaderFillMode(mode.get());
    }

    public int getShaderModeIndex() {
        return HandShaderModes.shaderModeIndex(mode.get());
    }

    public boolean isSeeThrough() {
        return seeThrough.isEnabled();
    }

    public float getOutlineLineWidth() {
        return outlineWidth.get().floatValue();
    }

    /**
     * Each colour is resolved from its setting and then passed through ThemeAllHelper.unifyArgb
     * before it reaches the renderer.
     */
    public int getLineArgb() {
        return ThemeAllHelper.unifyArgb(lineColor.resolveArgb());
    }

    public int getFillArgb() {
        return ThemeAllHelper.unifyArgb(fillColor.resolveArgb());
    }

    public int getShaderColorArgb() {
        return ThemeAllHelper.unifyArgb(shaderColor.resolveArgb());
    }

    public float getShaderSpeed() {
        return shaderSpeed.get().floatValue();
    }

    public float getShaderAlpha() {
        return shaderAlpha.get().floatValue();
    }
}

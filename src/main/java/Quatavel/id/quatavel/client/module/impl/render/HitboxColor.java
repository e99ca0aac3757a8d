/*
 * Owns the hitbox settings. Each world frame it hands the entities near the player, plus the
 * frame's tick delta, to HitboxColorWorldRenderer.renderBatch. The public getters expose the mode,
 * resolved colours and width. Mode picks line or fill, and the hurt toggle adds a second pair of
 * colours.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.render.HitboxColorWorldRenderer;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_310;

/**
 * Draws the hitboxes of entities within 64 blocks as coloured outlines or fills, in the hurt
 * colours while an entity is hurt.
 */
@Environment(EnvType.CLIENT)
public class HitboxColor extends Module {
    /**
     * Line is the default. isFillMode compares with "Fill", so only that exact string switches the
     * mode.
     */
    private final ModeSetting mode = addSetting(new ModeSetting("Mode", this, "Line", "Line", "Fill"));
    private final ColorSetting lineColor = addSetting(new ColorSetting("Line", this, 0xFFFFFFFF));
    private final ColorSetting fillColor = addSetting(new ColorSetting("Fill", this, 0x4400AAFF));
    /**
     * The line width runs from 0.5 to 5.0 in steps of 0.25 and defaults to 2.0.
     */
    private final NumberSetting lineWidth = addSetting(new NumberSetting("Толщина линии", this, 2.0, 0.5, 5.0, 0.25));
    private final BooleanSetting hurtColor = addSetting(new BooleanSetting("Hurt color", this, true));
    private final ColorSetting hurtLine = addSetting(new ColorSetting("Hurt line", this, 0xFFFF4444));
    private final ColorSetting hurtFill = addSetting(new ColorSetting("Hurt fill", this, 0x55FF4444));

    public HitboxColor() {
        super("HitboxColor", "Цветные хитбоксы сущностей рядом", Category.RENDER, -1);
        // Line colour and width show only in Line mode, and the fill colour only in Fill mode.
        lineColor.visibleWhen(() -> !isFillMode());
        lineWidth.visibleWhen(() -> !isFillMode());
        fillColor.visibleWhen(this::isFillMode);
        // Each hurt colour shows only when Hurt color is on and its matching mode is active.
        hurtLine.visibleWhen(() -> hurtColor.isEnabled() && !isFillMode());
        hurtFill.visibleWhen(() -> hurtColor.isEnabled() && isFillMode());
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        // Every entity but the player itself within 64 blocks on each axis.
        var entities = mc.field_1687.method_8335(mc.field_1724, mc.field_1724.method_5829().method_1014(64.0D));
        // The box is grown by 64 on each axis, so the search area is a box, not a sphere. The list
        // goes to the renderer as it was returned.
        HitboxColorWorldRenderer.renderBatch(context, entities, mc.method_61966().method_60637(false));
    }

    public boolean isFillMode() {
        return "Fill".equals(mode.get());
    }

    public int getLineArgb() {
        // Every colour getter passes through unifyArgb and resolves the setting on each call.
        return ThemeAllHelper.unifyArgb(lineColor.resolveArgb());
    }

    public int getFillArgb() {
        return ThemeAllHelper.unifyArgb(fillColor.resolveArgb());
    }

    public float getLineWidth() {
        // The setting's value is narrowed to float.
        return lineWidth.get().floatValue();
    }

    public boolean isHurtColorEnabled() {
        return hurtColor.isEnabled();
    }

    public int getHurtLineArgb() {
        return ThemeAllHelper.unifyArgb(hurtLine.resolveArgb());
    }

    public int getHurtFillArgb() {
        return ThemeAllHelper.unifyArgb(hurtFill.resolveArgb());
    }
}

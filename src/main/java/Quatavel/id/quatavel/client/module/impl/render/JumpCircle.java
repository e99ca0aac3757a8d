/*
 * Spawns a pulse whenever the local player's onGround flag goes from true to false during
 * onClientTick, and draws every live pulse in onWorldRender as either a textured flat quad (Flat)
 * or a ring-shaped strip (Disc). The pulses list is the only state shared by the tick and render
 * paths. Ticks append and expire entries, render only reads them, and onDisable clears the list
 * and resets wasOnGround. Each pulse's progress is its age divided by getLifeMs, clamped to 0..1,
 * and that value drives both growth and fading in both styles.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_10142;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class JumpCircle extends Module {
    /**
     * Flat rendering needs this resource to exist, and onWorldRender returns early without it.
     * GLOW_TEXTURE is optional, and the glow pass is skipped for any pulse while it is missing.
     */
    private static final class_2960 CIRCLE_TEXTURE = class_2960.method_60655("quatavel", "textures/texturex/circle.png");
    private static final class_2960 GLOW_TEXTURE = class_2960.method_60655("quatavel", "textures/texturex/glow.png");

    private final ModeSetting style = addSetting(new ModeSetting("Style", this, "Flat", "Flat", "Disc"));
    private final NumberSetting radius = addSetting(new NumberSetting("Radius", this, 1.0, 0.05, 2.5, 0.1));
    private final NumberSetting expansion = addSetting(new NumberSetting("Expansion", this, 1.6, 0.1, 4.0, 0.1));
    private final NumberSetting lifetime = addSetting(new NumberSetting("Lifetime", this, 3.2, 0.5, 6.0, 0.1));
    private final ColorSetting color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));
    private final BooleanSetting glowEnabled = addSetting(new BooleanSetting("Glow", this, true));
    /**
     * Multiplies the quad radius so the glow extends past the circle. Glow strength multiplies
     * only the glow's alpha.
     */
    private final NumberSetting glowScale = addSetting(new NumberSetting("Glow scale", this, 1.38, 1.05, 2.4, 0.05));
    private final NumberSetting glowStrength = addSetting(new NumberSetting("Glow strength", this, 0.55, 0.1, 1.0, 0.05));

    /**
     * Live pulses in spawn order. They are appended and pruned only in onClientTick.
     */
    private final List<JumpPulse> pulses = new ArrayList<>();
    /**
     * Starts true, so if the first tick after enabling, or after onDisable, finds onGround false,
     * a pulse spawns without a ground-to-air change.
     */
    private boolean wasOnGround = true;

    public JumpCircle() {
        super("JumpCircle", "Flat / Disc", Category.RENDER, -1);
        configureJumpCircleVisibility();
    }

    /**
     * The Disc path never reads the glow settings, so all three are shown only in Flat style.
     * Scale and strength are also hidden while glow is off.
     */
    private void configureJumpCircleVisibility() {
        glowEnabled.visibleWhen(() -> "Flat".equals(style.get()));
        glowScale.visibleWhen(() -> "Flat".equals(style.get()) && glowEnabled.isEnabled());
        glowStrength.visibleWhen(() -> "Flat".equals(style.get()) && glowEnabled.isEnabled());
    }

    @Override
    public void onDisable() {
        pulses.clear();
        wasOnGround = true;
    }

    @Override
    public void onClientTick() {
        class_310 client = class_310.method_1551();
        // Returning here leaves wasOnGround and pulses untouched, so expired pulses stay in the
        // list until a tick gets past this check.
        if (client == null || client.field_1724 == null || client.field_1687 == null) return;

        // Detect jump by ground state transition.
        boolean onGround = client.field_1724.method_24828();
        // Only the true-to-false edge adds a pulse, so one jump spanning many airborne ticks adds
        // exactly one. The stored position is offset by (0, 0.02, 0) through method_1031.
        if (wasOnGround && !onGround) {
            class_243 pos = client.field_1724.method_19538().method_1031(0.0, 0.02, 0.0);
            pulses.add(new JumpPulse(pos, System.currentTimeMillis()));
        }
        wasOnGround = onGround;

        long now = System.currentTimeMillis();
        long maxLifeMs = getLifeMs();
        // Expiry uses a strict comparison. With a 3200 ms life, a pulse spawned at 1000 is removed
        // on the first tick where now exceeds 4200.
        pulses.removeIf(p -> (now - p.spawnTime) > maxLifeMs);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (client == null || pulses.isEmpty()) return;
        boolean flat = "Flat".equals(style.get());
        // Only Flat depends on the circle texture. Disc draws untextured and skips this check.
        if (flat && client.method_1478().method_14486(CIRCLE_TEXTURE).isEmpty()) return;
        class_4587 matrices = context.matrixStack();
        if (matrices == null) return;

        class_243 cam = context.camera().method_19326();
        long now = System.currentTimeMillis();

        // Blending, culling and depth-write changes span the whole pass and are restored after the
        // pop. A return added between here and the end would leave them changed.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        matrices.method_22903();
        // Translating by the negated camera position lets pulses use world coordinates directly.
        // The push above is balanced by the pop after the loops.
        matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);

        if (flat) {
            RenderSystem.setShaderTexture(0, CIRCLE_TEXTURE);
            RenderSystem.setShader(class_10142.field_53880);

            for (JumpPulse pulse : pulses) {
                // Pulses are only expired on ticks, so a frame can see a pulse older than its
                // life, and the clamp keeps t at 1. For example, age 800 ms with a 3200 ms life
                // gives t = 0.25.
                float t = class_3532.method_15363((float) (now - pulse.spawnTime) / getLifeMs(), 0f, 1f);
                // The glow uses blend factors SRC_ALPHA and ONE, so it adds to what is behind it.
                // The default blend is restored before the circle itself is drawn.
                if (glowEnabled.isEnabled() && !client.method_1478().method_14486(GLOW_TEXTURE).isEmpty()) {
                    RenderSystem.setShaderTexture(0, GLOW_TEXTURE);
                    RenderSystem.blendFuncSeparate(
                            GlStateManager.class_4535.SRC_ALPHA,
                            GlStateManager.class_4534.ONE,
                            GlStateManager.class_4535.ONE,
                            GlStateManager.class_4534.ONE);
                    drawPulseQuad(matrices, pulse.position, t, glowScale.get().floatValue(), glowStrength.get().floatValue());
                    RenderSystem.defaultBlendFunc();
                }
                // Rebinding is required because the glow branch replaced texture unit 0.
                RenderSystem.setShaderTexture(0, CIRCLE_TEXTURE);
                drawPulseQuad(matrices, pulse.position, t, 1f, 1f);
            }
        } else {
            // Disc pulses draw with the depth test off. It is re-enabled right after the loop.
            RenderSystem.disableDepthTest();
            RenderSystem.setShader(class_10142.field_53876);

            for (JumpPulse pulse : pulses) {
                float t = class_3532.method_15363((float) (now - pulse.spawnTime) / getLifeMs(), 0f, 1f);
                drawDiscPulse(matrices, pulse.position, t);
            }
            RenderSystem.enableDepthTest();
        }

        matrices.method_22909();
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Emits 73 inner/outer vertex pairs for angles 0..360 in 5-degree steps. The inner ring uses
     * four times the angle, so it winds around four times while the outer ring winds once. The
     * inner radius grows from 0 to the base radius, so the band narrows as k rises. The centre
     * sinks by k*0.5 and the outer edge's height follows sin(k*8)*0.5. With radius 1.0 and
     * expansion 1.6, the base is 2.6, and at k = 0.5 the inner radius is 1.3 with the centre 0.25
     * below spawn.
     */
    private void drawDiscPulse(class_4587 matrices, class_243 center, float progress) {
        float k = class_3532.method_15363(progress, 0f, 1f);
        float a = 1f - k;

        double cx = center.field_1352;
        double cy = center.field_1351 - k * 0.5;
        double cz = center.field_1350;

        float baseRadius = (float) (radius.get().doubleValue() + expansion.get().doubleValue());
        float innerRadius = baseRadius * k;
        float outerRadius = baseRadius;

        // Inner vertices take the theme-unified colour at a*0.2 of its alpha. Outer vertices are
        // white at a*0.01, so the ring fades outward and vanishes as the pulse ends.
        int startColor = ThemeAllHelper.unifyArgb(color.resolveArgb());
        int endColor = 0xFFFFFFFF;
        startColor = applyAlpha(startColor, a * 0.2f);
        endColor = applyAlpha(endColor, a * 0.01f);

        Matrix4f matrix = matrices.method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27380, class_290.field_1576);

        int endDegrees = 360;
        for (int i = 0; i <= endDegrees; i += 5) {
            double angle = Math.toRadians(i);
            double angle2 = Math.toRadians(i * 4);

            float ix = (float) (cx + Math.cos(angle2) * innerRadius);
            float iy = (float) cy;
            float iz = (float) (cz + Math.sin(angle2) * innerRadius);

            float ox = (float) (cx + Math.cos(angle) * outerRadius);
            float oy = (float) (cy + Math.sin(k * 8.0) * 0.5);
            float oz = (float) (cz + Math.sin(angle) * outerRadius);

            buffer.method_22918(matrix, ix, iy, iz).method_39415(startColor);
            buffer.method_22918(matrix, ox, oy, oz).method_39415(endColor);
        }

        class_286.method_43433(buffer.method_60800());
    }

    /**
     * The radius is (radius + expansion * easeOut(progress)) * radiusScale. With 1.0, 1.6 and
     * progress 0.5, eased is 0.75, giving 2.2, or 3.036 with glow scale 1.38. Alpha falls linearly
     * as (1 - progress) times the clamped alphaMul. The quad is axis-aligned in the XZ plane at
     * the pulse height, with UVs 0..1 across its corners.
     */
    private void drawPulseQuad(class_4587 matrices, class_243 center, float progress, float radiusScale, float alphaMul) {
        float eased = easeOut(progress);
        float currentRadius = (float) (radius.get().doubleValue() + expansion.get().doubleValue() * eased) * radiusScale;
        float alpha = (1f - progress) * class_3532.method_15363(alphaMul, 0f, 1f);
        int base = ThemeAllHelper.unifyArgb(color.resolveArgb());
        int tint = applyAlpha(base, alpha);

        float x1 = (float) (center.field_1352 - currentRadius);
        float x2 = (float) (center.field_1352 + currentRadius);
        float y = (float) center.field_1351;
        float z1 = (float) (center.field_1350 - currentRadius);
        float z2 = (float) (center.field_1350 + currentRadius);

        class_287 builder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        builder.method_22918(matrices.method_23760().method_23761(), x1, y, z1).method_22913(0f, 0f).method_39415(tint);
        builder.method_22918(matrices.method_23760().method_23761(), x1, y, z2).method_22913(0f, 1f).method_39415(tint);
        builder.method_22918(matrices.method_23760().method_23761(), x2, y, z2).method_22913(1f, 1f).method_39415(tint);
        builder.method_22918(matrices.method_23760().method_23761(), x2, y, z1).method_22913(1f, 0f).method_39415(tint);
        class_286.method_43433(builder.method_60800());
    }

    /**
     * Converts seconds to milliseconds, so 3.2 becomes 3200. The 100 ms floor keeps the divisor in
     * the progress calculation above zero.
     */
    private long getLifeMs() {
        return Math.max(100L, Math.round(lifetime.get().doubleValue() * 1000.0));
    }

    /**
     * Quadratic ease-out, so growth is fast early. For example, 0.5 maps to 1 - 0.25 = 0.75.
     */
    private float easeOut(float progress) {
        float t = class_3532.method_15363(progress, 0f, 1f);
        return 1f - (1f - t) * (1f - t);
    }

    /**
     * Scales the existing alpha byte and keeps RGB unchanged. The unsigned shift reads alphas of
     * 0x80 and above correctly. For example, alpha 0xFF with 0.2 becomes round(51) = 0x33.
     */
    private int applyAlpha(int color, float alphaMul) {
        int a = (color >>> 24) & 0xFF;
        int outA = Math.round(a * class_3532.method_15363(alphaMul, 0f, 1f));
        return (outA << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Immutable spawn point and wall-clock spawn time, both compared against
     * System.currentTimeMillis.
     */
    @Environment(EnvType.CLIENT)
    private record JumpPulse(class_243 position, long spawnTime) {
    }
}

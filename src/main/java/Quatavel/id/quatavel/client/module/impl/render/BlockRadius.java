/*
 * Spawns expanding rings of block outlines centred on the ground block beneath the player,
 * triggered when the player leaves the ground or when ClickGUI3 opens. onClientTick detects these
 * transitions, appends WavePulse records holding an origin and a spawn time, and prunes expired
 * ones. onWorldRender turns each wave's age into a radius. It then scans the square around the
 * origin at the origin's height for non-air blocks whose horizontal distance lies within the band,
 * and draws them as one BlockOutlineWorldRenderer batch per wave. The waves list is shared by both
 * paths and kept in spawn order.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.gui.ClickGUI3;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.render.BlockOutlineWorldRenderer;
import Quatavel.id.quatavel.client.render.HandShaderModes;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class BlockRadius extends Quatavel.id.quatavel.client.module.Module {

    /** Одновременно живущих волн — старые уезжают, не копятся. */
    private static final int MAX_CONCURRENT_WAVES = 5;

    /**
     * Fires on the tick the player goes from on-ground to airborne, so walking off a ledge
     * triggers it as well as jumping.
     */
    private final BooleanSetting waveOnJump = addSetting(new BooleanSetting("Волна при прыжке", this, true));
    private final BooleanSetting waveOnClickGui = addSetting(new BooleanSetting("Волна при ClickGUI", this, false));

    private final ModeSetting mode = addSetting(new ModeSetting("Mode", this, "Line", HandShaderModes.OUTLINE_MODE_NAMES));
    private final ColorSetting lineColor = addSetting(new ColorSetting("Line", this, 0xFF66EEFF));
    private final ColorSetting fillColor = addSetting(new ColorSetting("Fill", this, 0x4422AAFF));
    private final ColorSetting shaderColor = addSetting(new ColorSetting("Shader color", this, 0xFF8EB4FF));
    private final NumberSetting shaderSpeed = addSetting(new NumberSetting("Shader speed", this, 1.0, 0.1, 5.0, 0.1));
    private final NumberSetting shaderAlpha = addSetting(new NumberSetting("Shader alpha", this, 0.75, 0.1, 1.0, 0.05));
    private final NumberSetting lineWidth = addSetting(new NumberSetting("Толщина линии", this, 2.0, 0.5, 5.0, 0.25));
    private final BooleanSetting seeThrough = addSetting(new BooleanSetting("Сквозь блоки", this, false));

    /**
     * In blocks per second: a wave's radius is its age in seconds times this value.
     */
    private final NumberSetting waveSpeed = addSetting(new NumberSetting("Скорость волны", this, 4.5, 0.8, 14.0, 0.1));
    private final NumberSetting maxRadius = addSetting(new NumberSetting("Макс. радиус", this, 9.0, 2.0, 18.0, 0.5));
    /**
     * The half-width of the ring band. A column is drawn when its distance differs from the radius
     * by at most this much, so the band is twice this wide.
     */
    private final NumberSetting waveThickness = addSetting(new NumberSetting("Толщина волны", this, 0.42, 0.12, 1.2, 0.02));
    /**
     * Extra seconds added to each wave's lifetime in the pruning formula in onClientTick.
     */
    private final NumberSetting waveLifeExtra = addSetting(new NumberSetting("Хвост (сек)", this, 0.35, 0.0, 1.5, 0.05));

    /**
     * State from the previous tick, used to detect transitions. onDisable restores these starting
     * values.
     */
    private boolean wasOnGround = true;
    private boolean wasClickGuiOpen = false;
    private final List<WavePulse> waves = new ArrayList<>();

    public BlockRadius() {
        super(
                "BlockRadius",
                "Волна обводки по кольцу на одной высоте; прыжок / ClickGUI",
                Category.RENDER,
                -1
        );
        lineColor.visibleWhen(() -> HandShaderModes.isLineMode(mode.get()));
        fillColor.visibleWhen(() -> HandShaderModes.isSolidFillMode(mode.get()));
        shaderColor.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        shaderSpeed.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        shaderAlpha.visibleWhen(() -> HandShaderModes.isShaderFillMode(mode.get()));
        lineWidth.visibleWhen(() -> HandShaderModes.isLineMode(mode.get()));
    }

    @Override
    public void onDisable() {
        // Drops all live waves and restores the transition flags, so re-enabling starts from an
        // empty, grounded state.
        waves.clear();
        wasOnGround = true;
        wasClickGuiOpen = false;
    }

    @Override
    public void onClientTick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        class_746 p = mc.field_1724;
        boolean clickGuiOpen = mc.field_1755 instanceof ClickGUI3;
        // Spawns only on the tick the screen becomes ClickGUI3, not on every tick it stays open.
        if (waveOnClickGui.isEnabled() && clickGuiOpen && !wasClickGuiOpen) {
            spawnWave(mc);
        }
        wasClickGuiOpen = clickGuiOpen;

        boolean onGround = p.method_24828();
        if (waveOnJump.isEnabled() && wasOnGround && !onGround) {
            spawnWave(mc);
        }
        wasOnGround = onGround;

        // These checks run even while the module is off. As a result, waves can spawn and the
        // flags keep tracking, and the earlier-spawned ones are only removed by onDisable or by
        // aging out.
        long now = System.currentTimeMillis();
        float maxR = maxRadius.get().floatValue();
        float spd = waveSpeed.get().floatValue();
        float extraMs = waveLifeExtra.get().floatValue() * 1000f;
        // The lifetime is the time to reach the max radius plus 0.35 s, plus the tail, with the
        // speed floored at 0.15 to keep the division bounded. With the defaults, 9 / 4.5 = 2 s,
        // plus 0.35 s, gives 2350 ms, and adding 350 ms of tail gives 2700 ms.
        float maxLife = (maxR / Math.max(0.15f, spd) + 0.35f) * 1000f + extraMs;
        waves.removeIf(w -> now - w.spawnMs > maxLife);
    }

    private void spawnWave(class_310 mc) {
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        // The wave is anchored to a block position, so it stays where it started while the player
        // moves.
        class_2338 origin = groundBlockBelow(mc.field_1687, mc.field_1724);
        waves.add(new WavePulse(origin, System.currentTimeMillis()));
        // New waves are appended, so removing from the front discards the oldest until at most
        // MAX_CONCURRENT_WAVES remain.
        while (waves.size() > MAX_CONCURRENT_WAVES) {
            waves.remove(0);
        }
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        if (waves.isEmpty()) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        class_4587 ms = context.matrixStack();
        if (ms == null) {
            return;
        }
        class_746 player = mc.field_1724;
        double camX = context.camera().method_19326().field_1352;
        double camY = context.camera().method_19326().field_1351;
        double camZ = context.camera().method_19326().field_1350;

        // Style values are read once per frame and shared by every wave.
        int lineArgbBase = ThemeAllHelper.unifyArgb(lineColor.resolveArgb());
        int fillArgbBase = ThemeAllHelper.unifyArgb(fillColor.resolveArgb());
        boolean lineMode = HandShaderModes.isLineMode(mode.get());
        boolean solidFill = HandShaderModes.isSolidFillMode(mode.get());
        boolean shaderFill = HandShaderModes.isShaderFillMode(mode.get());
        float lw = lineWidth.get().floatValue();
        boolean through = seeThrough.isEnabled();
        float maxR = maxRadius.get().floatValue();
        float spd = waveSpeed.get().floatValue();
        float thick = waveThickness.get().floatValue();

        int shaderMode = HandShaderModes.shaderModeIndex(mode.get());
        int shaderArgb = ThemeAllHelper.unifyArgb(shaderColor.resolveArgb());
        float shaderSpd = shaderSpeed.get().floatValue();
        float shaderA = shaderAlpha.get().floatValue();

        long now = System.currentTimeMillis();

        for (WavePulse wave : waves) {
            // For example, at 1.2 s old and a speed of 4.5, the radius is 5.4 blocks.
            float ageSec = (now - wave.spawnMs) / 1000f;
            float waveRadius = ageSec * spd;
            // A wave past its drawable range is skipped here but stays in the list until the tick
            // prune removes it.
            if (waveRadius > maxR + thick + 0.5f) {
                continue;
            }
            /* Затухание по радиусу — свежая волна ярче, дальняя бледнеет */
            float fade = class_3532.method_15363(1f - (waveRadius - maxR * 0.35f) / (maxR * 0.65f + 0.01f), 0.2f, 1f);
            int lineArgb = fadeArgb(lineArgbBase, fade);
            int fillArgb = fadeArgb(fillArgbBase, fade);

            var batch = BlockOutlineWorldRenderer.beginBatch(
                    ms, mc, player, camX, camY, camZ, through, lineMode, solidFill, shaderFill,
                    lineArgb, fillArgb, lw, shaderMode, shaderArgb, shaderSpd, shaderA
            );
            // When the renderer returns no batch, this wave draws nothing this frame.
            if (batch == null) {
                continue;
            }

            List<BlockOutlineWorldRenderer.BlockDraw> draws = new ArrayList<>();
            // The scan reaches past the band edge by 1.5 blocks. For a radius of 5.4 and thickness
            // 0.42, that is ceil(7.32) = 8, giving a 17 by 17 square of columns.
            int reach = class_3532.method_15386(waveRadius + thick + 1.5f);
            class_2338.class_2339 mut = new class_2338.class_2339();
            int ox0 = wave.origin.method_10263();
            int oz0 = wave.origin.method_10260();
            int yTop = wave.origin.method_10264();
            scan:
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
                    // For example, with a radius of 5.4, the column dx=5, dz=2 has a distance of
                    // about 5.385. That is 0.015 from the radius, so it is drawn.
                    if (Math.abs(dist - waveRadius) > thick) {
                        continue;
                    }
                    int ox = ox0 + dx;
                    int oz = oz0 + dz;
                    // Caps each wave at 720 block draws, after which the whole scan stops.
                    if (draws.size() >= 720) {
                        break scan;
                    }
                    // Only the origin's own height is tested, so the ring outlines one horizontal
                    // layer and skips blocks above or below it.
                    mut.method_10103(ox, yTop, oz);
                    class_2680 state = mc.field_1687.method_8320(mut);
                    if (state.method_26215()) {
                        continue;
                    }
                    // The mutable cursor is reused for every column, so an immutable copy is
                    // stored.
                    draws.add(new BlockOutlineWorldRenderer.BlockDraw(mut.method_10062(), state));
                }
            }
            BlockOutlineWorldRenderer.renderBatch(batch, draws);
        }
    }

    /**
     * Scales only the top alpha byte and keeps the RGB bits. For example, alpha 0x44 (68) with m =
     * 0.5 rounds to 34.
     */
    private static int fadeArgb(int argb, float m) {
        int a = (argb >>> 24) & 0xFF;
        a = Math.round(a * m);
        a = class_3532.method_15340(a, 0, 255);
        return (a << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Starts at the floored feet position, which is itself tested, and steps down up to 28 blocks
     * to find the first non-air block. If every step is air, it falls back to the block containing
     * the player's position.
     */
    private static class_2338 groundBlockBelow(class_638 world, class_746 p) {
        int x = class_3532.method_15357(p.method_23317());
        int z = class_3532.method_15357(p.method_23321());
        int y = class_3532.method_15357(p.method_23318());
        class_2338.class_2339 cursor = new class_2338.class_2339(x, y, z);
        for (int i = 0; i < 28; i++) {
            if (!world.method_8320(cursor).method_26215()) {
                return cursor.method_10062();
            }
            cursor.method_10098(class_2350.field_11033);
        }
        return class_2338.method_49637(p.method_23317(), p.method_23318(), p.method_23321());
    }

    @Environment(EnvType.CLIENT)
    private static final class WavePulse {
        final class_2338 origin;
        final long spawnMs;

        WavePulse(class_2338 origin, long spawnMs) {
            this.origin = origin;
            this.spawnMs = spawnMs;
        }
    }
}

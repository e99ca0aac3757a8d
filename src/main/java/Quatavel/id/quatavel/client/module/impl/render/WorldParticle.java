/*
 * Keeps a pool of textured billboard particles around the player and draws them in the world.
 * onClientTick tops the pool up, ages and moves each particle, retires finished ones and spawns
 * replacements; onWorldRender reads the same list and draws each particle between its previous and
 * current position with a fading alpha. Float particles drift in a random direction and fade out
 * by age. Rain particles fall from above, and once they reach a surface they fade out over a
 * random span before removal. With Collisions on, movement is swept one axis at a time against
 * block shapes, and blocked axes bounce.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.render.ParticleBillboardUtil;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.settings.ColorSetting;
import Quatavel.id.quatavel.client.settings.ModeSetting;
import Quatavel.id.quatavel.client.settings.NumberSetting;
import Quatavel.id.quatavel.client.theme.ThemeAllHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class WorldParticle extends Quatavel.id.quatavel.client.module.Module {
    /**
     * One generator, shared by every instance, is used for spawn positions, velocities, lifetimes
     * and texture picks.
     */
    private static final Random RANDOM = new Random();
    /**
     * Texture stems, in this order, fill the Texture mode list after "Random" and are the pool
     * that Random picks from.
     */
    private static final String[] STEMS = {
        "crown", "dollar", "glow", "heart", "lightning", "line", "point",
        "rhombus", "snowflake", "spark", "star"
    };

    private final NumberSetting count;
    private final NumberSetting size;
    private final NumberSetting lifeTicks;
    private final NumberSetting radius;
    private final NumberSetting rate;
    private final NumberSetting heightRange;
    private final ColorSetting color;
    private final NumberSetting alpha;
    private final ModeSetting textureMode;
    private final ModeSetting motionMode;
    private final BooleanSetting collisions;
    private final NumberSetting sideBounce;
    private final NumberSetting speed;

    /**
     * Live particles; the tick adds and removes them and the render only reads them, so both must
     * run on the same thread; cleared on disable.
     */
    private final List<Orb> orbs = new ArrayList<>();

    public WorldParticle() {
        super("WorldParticle", "PNG particles fly in world (textures/particle)", Category.RENDER, -1);

        count = addSetting(new NumberSetting("Count", this, 80D, 20D, 200D, 10D));
        size = addSetting(new NumberSetting("Size", this, 0.15D, 0.05D, 0.4D, 0.02D));
        lifeTicks = addSetting(new NumberSetting("Life", this, 40D, 16D, 80D, 2D));
        radius = addSetting(new NumberSetting("Radius", this, 12D, 4D, 32D, 2D));
        rate = addSetting(new NumberSetting("Rate", this, 4D, 1D, 15D, 1D));
        heightRange = addSetting(new NumberSetting("Height", this, 24D, 8D, 64D, 4D));
        color = addSetting(new ColorSetting("Color", this, 0xFFFFFFFF));
        alpha = addSetting(new NumberSetting("Transparency", this, 1.0D, 0.0D, 1.0D, 0.05D));
        // Mode list is "Random" followed by every stem, so a non-Random mode string is itself a
        // stem name.
        String[] modes = new String[1 + STEMS.length];
        modes[0] = "Random";
        System.arraycopy(STEMS, 0, modes, 1, STEMS.length);
        textureMode = addSetting(new ModeSetting("Texture", this, "Random", modes));
        motionMode = addSetting(new ModeSetting("Motion", this, "Float", "Float", "Rain"));
        collisions = addSetting(new BooleanSetting("Collisions", this, true));
        sideBounce = addSetting(new NumberSetting("Side Bounce", this, 1.8D, 0.2D, 10.0D, 0.1D));
        speed = addSetting(new NumberSetting("Speed", this, 1.0D, 0.2D, 8.0D, 0.05D));
        configureWorldParticleVisibility();
    }

    private void configureWorldParticleVisibility() {
        // Side Bounce only affects moveWithBlockCollisions, so it is shown only while Collisions
        // is enabled.
        sideBounce.visibleWhen(collisions::isEnabled);
    }

    private double speedMultiplier() {
        return class_3532.method_15350(speed.get().doubleValue(), 0.2D, 8.0D);
    }

    /**
     * Called once per spawned particle, so in Random mode each particle gets its own stem rather
     * than one shared texture.
     */
    private class_2960 resolveTexture() {
        String mode = textureMode.get();
        if ("Random".equals(mode)) {
            return ParticleBillboardUtil.idForStem(STEMS[RANDOM.nextInt(STEMS.length)]);
        }
        return ParticleBillboardUtil.idForStem(mode);
    }

    @Override
    public void onDisable() {
        // Re-enabling starts from an empty pool, which onClientTick then refills at most Rate
        // particles per tick.
        orbs.clear();
    }

    @Override
    public void onClientTick() {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        class_638 world = client.field_1687;
        if (player == null) {
            return;
        }
        if (world == null) {
            return;
        }

        // The tint is rebuilt every tick but stored into a particle only at spawn, so colour or
        // Transparency changes reach existing particles only as they are replaced. Example: colour
        // alpha 255 with Transparency 0.5 gives a0 = round(127.5) = 128.
        float alphaMul = (float) class_3532.method_15350(alpha.get().doubleValue(), 0.0D, 1.0D);
        int baseArgb = color.resolveArgb();
        int a0 = Math.round(((baseArgb >>> 24) & 0xFF) * alphaMul);
        int baseTint = ThemeAllHelper.unifyArgb((a0 << 24) | (baseArgb & 0x00FFFFFF));

        int maxOrbs = count.get().intValue();
        int spawnRate = Math.max(1, rate.get().intValue());
        // The initial fill is limited to Rate per tick: with Count 80 and Rate 4 the pool is full
        // after 20 ticks. Lowering Count below the pool size removes nothing here; the pool
        // shrinks only as particles die without replacement.
        if (orbs.size() < maxOrbs) {
            int fill = Math.min(spawnRate, maxOrbs - orbs.size());
            for (int i = 0; i < fill; i++) {
                // staggerAge spreads Float particles across their lifetimes so a freshly filled
                // pool does not expire all at once.
                orbs.add(spawnOrb(player, baseTint, true));
            }
        }

        if (orbs.isEmpty()) {
            return;
        }

        int died = 0;
        Iterator<Orb> it = orbs.iterator();
        while (it.hasNext()) {
            Orb o = it.next();
            // Age is advanced before the expiry check, so a Float particle is removed on the tick
            // its age first exceeds maxAge.
            o.age++;

            boolean expired = false;
            // Rain orbs ignore maxAge and are removed once their ground fade ends, or once they
            // fall below the world without landing (void, or ground passed between two ticks).
            if (o.fadingFromRainGround) {
                if (o.age >= o.fadeEndAge) {
                    expired = true;
                }
            } else if (!o.rain && o.age > o.maxAge || o.rain && o.y < world.method_31607()) {
                expired = true;
            }

            if (expired) {
                it.remove();
                died++;
                continue;
            }

            // The position is saved before moving so the render can interpolate from it.
            o.prevX = o.x;
            o.prevY = o.y;
            o.prevZ = o.z;

            if (o.rain && !o.fadingFromRainGround) {
                // Only falling Rain particles get gravity; a landed particle keeps the velocity
                // damped at touchdown.
                o.vy -= 0.0008D;
            }

            double spd = speedMultiplier();

            if (!collisions.isEnabled()) {
                o.x += o.vx * spd;
                o.y += o.vy * spd;
                o.z += o.vz * spd;
                o.vx *= 0.998D;
                o.vy *= 0.998D;
                o.vz *= 0.998D;
            } else {
                moveWithBlockCollisions(world, o, spd);
            }

            // The ground check runs after the move, so landing is detected at the new position.
            if (o.rain && !o.fadingFromRainGround && rainTouchesGround(world, o)) {
                o.fadingFromRainGround = true;
                o.fadeStartAge = o.age;
                int fadeLife = lifeTicks.get().intValue();
                // The fade lasts from fadeLife to just under twice fadeLife ticks: Life 40 gives
                // 40 to 79 ticks.
                o.fadeEndAge = o.age + fadeLife + RANDOM.nextInt(Math.max(1, fadeLife));
                o.vx *= 0.25D;
                // Vertical speed is forced to zero or downward and cut sharply, so a landed
                // particle settles instead of rising.
                o.vy = Math.min(0.0D, o.vy) * 0.15D;
                o.vz *= 0.25D;
            }
        }

        // Only particles removed this tick are replaced, capped by the free room under Count; a
        // negative room makes the loop do nothing. Replacements start at age 0.
        int toSpawn = Math.min(died, maxOrbs - orbs.size());
        for (int i = 0; i < toSpawn; i++) {
            orbs.add(spawnOrb(player, baseTint, false));
        }
    }

    /**
     * Places the particle on a random angle at a distance drawn uniformly from zero up to Radius,
     * measured horizontally from the player.
     */
    private Orb spawnOrb(class_1657 player, int baseTint, boolean staggerAge) {
        double r = radius.get().doubleValue();
        int baseLife = lifeTicks.get().intValue();
        float halfBase = size.get().floatValue() * 0.5F;
        double hRange = heightRange.get().doubleValue();
        double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
        double dist = RANDOM.nextDouble() * r;
        Orb o = new Orb();
        o.x = player.method_23317() + Math.cos(angle) * dist;
        o.z = player.method_23321() + Math.sin(angle) * dist;
        o.prevX = o.x;
        o.prevZ = o.z;

        if ("Rain".equals(motionMode.get())) {
            o.rain = true;
            // Rain starts at least 4 blocks above the player: Height 24 puts it between 24 and
            // 38.4 blocks above.
            o.y = player.method_23318() + Math.max(4.0D, hRange) + RANDOM.nextDouble() * (hRange * 0.35D + 6.0D);
            o.prevY = o.y;
            o.vx = (RANDOM.nextDouble() - 0.5D) * 0.018D;
            o.vz = (RANDOM.nextDouble() - 0.5D) * 0.018D;
            // Initial fall speed lies between 0.055 and 0.1 per tick, before the Speed multiplier.
            o.vy = -0.055D - RANDOM.nextDouble() * 0.045D;
            // maxAge is set so large that the age check never retires Rain; the ground fade or
            // falling below the world does.
            o.maxAge = Integer.MAX_VALUE;
            o.age = 0;
        } else {
            o.rain = false;
            // Float particles start within half of Height above or below the player's Y.
            o.y = player.method_23318() + (RANDOM.nextDouble() - 0.5D) * hRange;
            o.prevY = o.y;
            // Float speed is 0.015 to 0.04 per tick, with pitch within ±0.3π so motion leans
            // horizontal.
            double moveSpeed = 0.015D + RANDOM.nextDouble() * 0.025D;
            double yaw = RANDOM.nextDouble() * Math.PI * 2.0D;
            double pitch = (RANDOM.nextDouble() - 0.5D) * Math.PI * 0.6D;
            o.vx = Math.cos(yaw) * Math.cos(pitch) * moveSpeed;
            o.vy = Math.sin(pitch) * moveSpeed;
            o.vz = Math.sin(yaw) * Math.cos(pitch) * moveSpeed;
            // Float lifetime lies between Life and just under twice Life ticks.
            o.maxAge = baseLife + RANDOM.nextInt(Math.max(1, baseLife));
            o.age = staggerAge ? RANDOM.nextInt(Math.max(1, o.maxAge)) : 0;
        }

        // Each particle's half size varies from 0.8 to 1.2 times half the Size setting.
        o.halfSize = halfBase * (0.8F + RANDOM.nextFloat() * 0.4F);
        o.texture = resolveTexture();
        o.baseTint = baseTint;
        o.fadingFromRainGround = false;
        o.fadeStartAge = 0;
        o.fadeEndAge = 0;
        return o;
    }

    /** Per-axis sweep; Side Bounce = seberapa “memantul” setelah tabrakan. */
    private void moveWithBlockCollisions(class_638 world, Orb o, double spd) {
        // The bounce factor scales Side Bounce by 0.28 with 0.18 and 0.72 as bounds; the default
        // 1.8 gives 0.504.
        double rest = class_3532.method_15363(sideBounce.get().floatValue() * 0.28F, 0.18F, 0.72F);
        double stepLen = (Math.abs(o.vx) + Math.abs(o.vy) + Math.abs(o.vz)) * spd;
        // The step is split into at least one substep, and into more as the summed per-axis step
        // length grows beyond 0.22, so fast particles test intermediate points.
        int sub = Math.max(1, class_3532.method_15384(stepLen / 0.22D));

        for (int s = 0; s < sub; s++) {
            // The delta is recomputed from the current velocity every substep, so after a bounce
            // the remaining substeps move the other way.
            double dx = (o.vx * spd) / sub;
            double nx = o.x + dx;
            if (!particleOverlapsSolid(world, nx, o.y, o.z, o.halfSize)) {
                o.x = nx;
            } else {
                // A blocked axis keeps its position and reverses its velocity scaled by the bounce
                // factor; the other axes still move.
                o.vx = -o.vx * rest;
            }

            double dz = (o.vz * spd) / sub;
            double nz = o.z + dz;
            if (!particleOverlapsSolid(world, o.x, o.y, nz, o.halfSize)) {
                o.z = nz;
            } else {
                o.vz = -o.vz * rest;
            }

            double dy = (o.vy * spd) / sub;
            double ny = o.y + dy;
            if (!particleOverlapsSolid(world, o.x, ny, o.z, o.halfSize)) {
                o.y = ny;
            } else {
                o.vy = -o.vy * rest;
            }
        }

        // Damping is applied once per tick, not per substep, matching the non-collision path.
        o.vx *= 0.998D;
        o.vy *= 0.998D;
        o.vz *= 0.998D;
    }

    /**
     * Tests the centre and the eight corners of a small cube around it; half-width is 0.55 of
     * halfSize but never below 0.04, so halfSize 0.075 gives 0.04125.
     */
    private static boolean particleOverlapsSolid(class_638 world, double cx, double cy, double cz, float halfSize) {
        double r = Math.max(0.04D, halfSize * 0.55D);
        if (isSolidAt(world, cx, cy, cz)) {
            return true;
        }
        for (int ix = -1; ix <= 1; ix += 2) {
            for (int iy = -1; iy <= 1; iy += 2) {
                for (int iz = -1; iz <= 1; iz += 2) {
                    if (isSolidAt(world, cx + ix * r, cy + iy * r, cz + iz * r)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Raycast ke bawah dari permukaan bawah partikel — cocok padatan non-kubik (daun, slab, pagar, dll.). */
    private static boolean rainTouchesGround(class_638 world, Orb o) {
        // Scans down from the block containing the particle's lower edge to the world's minimum Y
        // and reports contact when any shaped block's top lies between 0.4 below and 0.18 above
        // that edge. Example: edge at 64.1 over a full block at 63 with top 64 passes, since 63.6
        // ≤ 64.1 ≤ 64.18.
        double feet = o.y - o.halfSize;
        int x = class_3532.method_15357(o.x);
        int z = class_3532.method_15357(o.z);
        class_2338.class_2339 m = new class_2338.class_2339(x, class_3532.method_15357(feet), z);
        int minY = world.method_31607();
        while (m.method_10264() >= minY) {
            class_2680 st = world.method_8320(m);
            if (!st.method_26215()) {
                class_265 shape = st.method_26220(world, m);
                if (!shape.method_1110()) {
                    double topY = m.method_10264() + shape.method_1105(class_2350.class_2351.field_11052);
                    if (feet <= topY + 0.18D && feet >= topY - 0.4D) {
                        return true;
                    }
                }
            }
            // Steps one block down and keeps scanning, so a shape lower down can still match.
            m.method_10098(class_2350.field_11033);
        }
        return false;
    }

    private static boolean isSolidAt(class_638 world, double x, double y, double z) {
        class_2338 pos = class_2338.method_49637(x, y, z);
        class_2680 state = world.method_8320(pos);
        return !state.method_26215() && !state.method_26220(world, pos).method_1110();
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        if (orbs.isEmpty()) {
            return;
        }
        class_310 client = class_310.method_1551();
        // tickDelta blends each particle's previous and current tick positions.
        float tickDelta = client.method_61966().method_60637(false);

        List<ParticleBillboardUtil.BillboardDraw> draws = new ArrayList<>(orbs.size());
        for (Orb o : orbs) {
            float alphaMul;
            if (o.fadingFromRainGround) {
                // A span of at least 1 keeps the division defined when the fade starts and ends on
                // the same age.
                float span = Math.max(1.0F, o.fadeEndAge - o.fadeStartAge);
                float u = class_3532.method_15363((o.age + tickDelta - o.fadeStartAge) / span, 0.0F, 1.0F);
                alphaMul = smoothFadeOutRemaining(1.0F - u);
            } else if (o.rain) {
                // Falling Rain particles draw at their full spawn alpha.
                alphaMul = 1.0F;
            } else {
                float progress = class_3532.method_15363((o.age + tickDelta) / o.maxAge, 0.0F, 1.0F);
                alphaMul = smoothFadeOutRemaining(1.0F - progress);
            }
            // The stored tint's alpha is scaled, kept within 0 to 255, and put back with the
            // unchanged colour bits.
            int baseA = (o.baseTint >>> 24) & 0xFF;
            int a = Math.round(baseA * alphaMul);
            a = class_3532.method_15340(a, 0, 255);
            int tint = (a << 24) | (o.baseTint & 0x00FFFFFF);

            double dx = o.prevX + (o.x - o.prevX) * tickDelta;
            double dy = o.prevY + (o.y - o.prevY) * tickDelta;
            double dz = o.prevZ + (o.z - o.prevZ) * tickDelta;
            draws.add(new ParticleBillboardUtil.BillboardDraw(dx, dy, dz, o.halfSize, tint, o.texture));
        }
        ParticleBillboardUtil.render(context, draws);
    }

    /** Saat {@code u} dari 1→0 (sisa hidup / sisa progress), nilai alpha multiplier turun halus 1→0. */
    private static float smoothFadeOutRemaining(float u) {
        u = class_3532.method_15363(u, 0.0F, 1.0F);
        // Smoothstep 3u² − 2u³: u = 0.5 gives 0.5 and u = 0.25 gives 0.15625, so the fade is
        // gentle at both ends.
        return u * u * (3.0F - 2.0F * u);
    }

    @Environment(EnvType.CLIENT)
    private static final class Orb {
        double x, y, z;
        /**
         * The previous position exists only for render interpolation and is refreshed each tick
         * before the move.
         */
        double prevX, prevY, prevZ;
        double vx, vy, vz;
        int age;
        /**
         * Used only by Float particles; Rain sets it out of reach.
         */
        int maxAge;
        float halfSize;
        class_2960 texture;
        int baseTint;
        boolean rain;
        /** Rain: sentuh blok ground → fade dulu, baru dihapus. */
        boolean fadingFromRainGround;
        /**
         * Ages bounding the Rain ground fade, set at landing and read by the expiry check and the
         * render.
         */
        int fadeStartAge;
        int fadeEndAge;
    }
}

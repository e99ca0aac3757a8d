/*
 * Keeps a plain list of particles that the owning module fills with spawn, advances with tick and
 * draws with render. The effect modules call tick once per client tick before spawning, call
 * render every frame, and call clear when disabled. Each particle's fade and growth come only from
 * age divided by life.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.render.ParticleBillboardUtil;
import Quatavel.id.quatavel.client.render.TargetMarkerGlowUtil;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2960;

/**
 * Short-lived billboard particles in world coordinates for the effect modules: each tick moves
 * them by their velocity and gravity; each frame draws them fading out over their life.
 */
@Environment(EnvType.CLIENT)
final class BillboardParticles {
    /**
     * Position, velocity and age change every tick. Life is fixed at spawn.
     */
    private static final class Particle {
        double x, y, z, vx, vy, vz;
        int age;
        final int life;

        Particle(double x, double y, double z, double vx, double vy, double vz, int life) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.life = life;
        }
    }

    private final List<Particle> particles = new ArrayList<>();

    void spawn(double x, double y, double z, double vx, double vy, double vz, int lifeTicks) {
        // A particle starts at age 0 and is removed on the tick its age reaches lifeTicks, so it
        // is drawn for lifeTicks ticks.
        particles.add(new Particle(x, y, z, vx, vy, vz, lifeTicks));
    }

    /** Gravity is subtracted from the vertical speed each tick; a particle past its life is dropped. */
    void tick(double gravity) {
        for (Particle p : particles) {
            // Position moves by the old velocity before gravity lowers vy, so gravity first shows
            // in the position one tick later.
            p.x += p.vx;
            p.y += p.vy;
            p.z += p.vz;
            p.vy -= gravity;
            p.age++;
        }
        // With life 20, age reaches 20 on the twentieth call and the particle is removed in that
        // same call.
        particles.removeIf(p -> p.age >= p.life);
    }

    /** The half size grows by growth times the half size over a particle's life (0 keeps it). */
    void render(WorldRenderContext context, class_2960 texture, float halfSize, float growth, int argb) {
        List<ParticleBillboardUtil.BillboardDraw> draws = new ArrayList<>();
        for (Particle p : particles) {
            // t runs from 0 at spawn up to (life-1)/life. With life 40 and age 20, t is 0.5, the
            // alpha factor is 0.5, and with growth 1 the half size is ×1.5.
            float t = (float) p.age / p.life;
            draws.add(new ParticleBillboardUtil.BillboardDraw(p.x, p.y, p.z, halfSize * (1f + growth * t),
                    TargetMarkerGlowUtil.withAlpha(argb, 1f - t), texture));
        }
        // Every particle is collected first, then handed over in one call.
        ParticleBillboardUtil.render(context, draws);
    }

    void clear() {
        particles.clear();
    }
}

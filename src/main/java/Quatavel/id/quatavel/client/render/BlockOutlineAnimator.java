package Quatavel.id.quatavel.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

/**
 * Glides the outlined block's min corner from where it was drawn to a new target block over a set
 * duration, eased out. Timed by the wall clock, so calling update per frame and per tick is fine.
 */
@Environment(EnvType.CLIENT)
public final class BlockOutlineAnimator {
    private static class_2338 target;
    private static double fromX, fromY, fromZ;
    private static double x, y, z;
    private static long startNanos;
    private static float durationSec = 0.28F;
    private static boolean animating;

    private BlockOutlineAnimator() {
    }

    /** Forgets the target, so the next one is taken without a glide. */
    public static void reset() {
        target = null;
        animating = false;
    }

    public static void configure(float seconds) {
        durationSec = seconds;
    }

    /** A new target starts a glide from the current position; the first target is taken at once. */
    public static void setTarget(class_2338 pos) {
        if (pos.equals(target)) {
            return;
        }
        boolean first = target == null;
        target = pos;
        if (first) {
            snapToTarget();
            return;
        }
        fromX = x;
        fromY = y;
        fromZ = z;
        startNanos = System.nanoTime();
        animating = true;
    }

    public static void update() {
        if (!animating) {
            return;
        }
        double t = (System.nanoTime() - startNanos) / 1.0E9D / Math.max(0.001F, durationSec);
        if (t >= 1.0D) {
            snapToTarget();
            return;
        }
        // Cubic ease-out: fast at first, settling on the target.
        double e = 1.0D - (1.0D - t) * (1.0D - t) * (1.0D - t);
        x = fromX + (target.method_10263() - fromX) * e;
        y = fromY + (target.method_10264() - fromY) * e;
        z = fromZ + (target.method_10260() - fromZ) * e;
    }

    public static void snapToTarget() {
        if (target == null) {
            return;
        }
        x = target.method_10263();
        y = target.method_10264();
        z = target.method_10260();
        animating = false;
    }

    public static double renderX() {
        return x;
    }

    public static double renderY() {
        return y;
    }

    public static double renderZ() {
        return z;
    }

    public static boolean isAnimating() {
        return animating;
    }

    public static class_2338 getTargetPos() {
        return target;
    }
}

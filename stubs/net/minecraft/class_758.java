// Stand-in for Minecraft's BackgroundRenderer (class_758), for the host runner only.
package net.minecraft;

import org.joml.Vector4f;

/** Fog colour and distances of the stand-in world: a clear sky. */
public class class_758 {
    /** FogType: FOG_SKY, FOG_TERRAIN. */
    public enum class_4596 {
        field_20945,
        field_20946
    }

    /** getFogColor(camera, tickDelta, world, viewDistance, skyDarkness). */
    public static Vector4f method_62185(class_4184 camera, float tickDelta, class_638 world, int viewDistance,
                                        float skyDarkness) {
        return new Vector4f(0.62F, 0.75F, 1.0F, 1.0F);
    }

    /** applyFog(camera, fogType, color, viewDistance, thickenFog, tickDelta): fog over the last tenth of the view. */
    public static class_9958 method_3211(class_4184 camera, class_4596 fogType, Vector4f color, float viewDistance,
                                         boolean thickenFog, float tickDelta) {
        // Fog type and thickenFog are ignored here, unlike the game, which varies the fog by them.
        return new class_9958(viewDistance * 0.9F, viewDistance, color.x, color.y, color.z, color.w);
    }
}

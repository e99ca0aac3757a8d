/*
 * Builds identifiers in the quatavel namespace for the mod's resources.
 */
package Quatavel.id.quatavel.client.util.render.providers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Ids of the mod's resources.
 */
@Environment(EnvType.CLIENT)
public final class ResourceProvider {
    private ResourceProvider() {
    }

    /**
     * The id of a core shader program, quatavel:core/NAME, read from
     * assets/quatavel/shaders/core/NAME.json.
     */
    public static class_2960 getShaderIdentifier(String name) {
        // Only the id is formed here, and nothing checks that the shader exists.
        return class_2960.method_60655("quatavel", "core/" + name);
    }
}

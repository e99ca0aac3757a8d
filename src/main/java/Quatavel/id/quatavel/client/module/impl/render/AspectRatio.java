/*
 * Holds one ratio setting. apply rescales the x entry of a projection matrix handed in from
 * outside, so the horizontal extent matches that ratio instead of the window's. The module has no
 * hooks of its own.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.settings.NumberSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.joml.Matrix4f;

/**
 * Renders the world as if the window had the chosen width-to-height ratio, stretching the view to
 * fill the window. GameRendererMixin applies it to the projection matrix.
 */
@Environment(EnvType.CLIENT)
public class AspectRatio extends Module {
    /**
     * The ratio runs from 0.5 to 3.0 in steps of 0.01 and defaults to 1.33.
     */
    private final NumberSetting ratio = addSetting(new NumberSetting("Ratio", this, 1.33, 0.5, 3.0, 0.01));

    public AspectRatio() {
        super("AspectRatio", "Stretched resolution", Category.RENDER, -1);
    }

    /** The projection was built for the window's ratio; its x scale is moved to the chosen one. */
    public void apply(Matrix4f projection) {
        class_1041 window = class_310.method_1551().method_22683();
        // The cast to float comes before the division, so the ratio is not cut down by integer
        // division.
        float windowRatio = (float) window.method_4489() / window.method_4506();
        // m00 is multiplied by windowRatio / ratio. A 1.78 window with ratio 1.33 scales m00 by
        // about 1.33, so everything is drawn wider.
        projection.m00(projection.m00() * windowRatio / ratio.get().floatValue());
    }
}

/*
 * Decides, per call, whether a rounded panel gets the glass look or the blur look, draws the
 * shared framebuffer snapshot accordingly and always finishes with the tint fill on top. The two
 * public draw entry points differ only in which toggle they test and in int versus float
 * coordinates; both look the module up through the client's module manager on every call, so a
 * missing or disabled module means blur. wantsHudSnapshot applies the same three-part test for the
 * HUD so its caller knows whether to capture a snapshot that frame.
 */
package Quatavel.id.quatavel.client.module.impl.render;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.Category;
import Quatavel.id.quatavel.client.module.Module;
import Quatavel.id.quatavel.client.module.ModuleManager;
import Quatavel.id.quatavel.client.settings.BooleanSetting;
import Quatavel.id.quatavel.client.util.render.ClickGuiFramebufferSnapshot;
import Quatavel.id.quatavel.client.util.render.DisplayUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.joml.Vector4f;

/**
 * Glass panels for the ClickGUI and the HUD: while enabled (for that target) a panel shows the
 * framebuffer snapshot slightly magnified under its tint; otherwise the snapshot is blurred under
 * the tint.
 */
@Environment(EnvType.CLIENT)
public class MirageGlass extends Module {
    /**
     * Zoom handed to drawRoundedSnapshot for glass panels, against 1 for every blur sample.
     */
    private static final float GLASS_ZOOM = 0.96f;

    private final BooleanSetting clickGui = addSetting(new BooleanSetting("ClickGui", this, true));
    private final BooleanSetting hud = addSetting(new BooleanSetting("Hud", this, true));

    public MirageGlass() {
        super("MirageGlass", "Стеклянные панели ClickGUI и HUD", Category.RENDER, -1);
    }

    public static void drawClickGuiGlassOrBlur(class_332 ctx, int x, int y, int w, int h, Vector4f radii, int fillArgb, float blur) {
        MirageGlass m = instance();
        // The int coordinates widen to float when passed to draw.
        draw(ctx, x, y, w, h, radii, fillArgb, blur, m != null && m.isEnabled() && m.clickGui.isEnabled());
    }

    public static void drawHudGlassOrBlur(class_332 ctx, float x, float y, float w, float h, Vector4f radii, int fillArgb, float blur) {
        MirageGlass m = instance();
        draw(ctx, x, y, w, h, radii, fillArgb, blur, m != null && m.isEnabled() && m.hud.isEnabled());
    }

    /** True while HUD panels are glass, so the HUD needs a snapshot each frame. */
    public static boolean wantsHudSnapshot(ModuleManager manager) {
        // Takes the manager as a parameter rather than reaching it through QuatavelClient as the
        // draw entry points do.
        MirageGlass m = manager.getModule(MirageGlass.class);
        return m != null && m.isEnabled() && m.hud.isEnabled();
    }

    private static MirageGlass instance() {
        return QuatavelClient.getInstance().getModuleManager().getModule(MirageGlass.class);
    }

    /**
     * The blur averages nine samples, the centre and eight around it at blur / 8 px: drawing the
     * i-th sample at alpha 1 / i keeps a running mean.
     */
    private static void draw(class_332 ctx, float x, float y, float w, float h, Vector4f radii, int fillArgb, float blur, boolean glass) {
        // A texture id of 0 skips both snapshot paths, leaving only the tint fill.
        int tex = ClickGuiFramebufferSnapshot.textureId();
        if (tex != 0) {
            if (glass) {
                DisplayUtils.drawRoundedSnapshot(ctx, x, y, w, h, radii, tex, -1, 0f, 0f, GLASS_ZOOM);
            } else {
                // Example: blur 16 places the eight outer samples 2 px from the centre.
                float d = blur / 8f;
                for (int i = 0; i < 9; i++) {
                    double a = Math.PI / 4.0 * i;
                    // Sample 0 is the centre; samples 1 to 8 step by 45 degrees around it.
                    float ox = i == 0 ? 0f : (float) Math.cos(a) * d;
                    float oy = i == 0 ? 0f : (float) Math.sin(a) * d;
                    // Gives alphas 255, 128, 85, 64, 51, 43, 36, 32, 28 for i = 0 to 8; rounding
                    // to whole alpha steps makes the running mean approximate.
                    int alpha = Math.round(255f / (i + 1));
                    // Alpha goes into the top byte of an otherwise white tint, so only the
                    // snapshot's opacity changes, not its colour.
                    DisplayUtils.drawRoundedSnapshot(ctx, x, y, w, h, radii, tex, alpha << 24 | 0xFFFFFF, ox, oy, 1f);
                }
            }
        }
        // Drawn last in every case, over the glass image, the blur or nothing at all.
        DisplayUtils.drawRoundedRect(ctx, x, y, w, h, radii, fillArgb);
    }
}

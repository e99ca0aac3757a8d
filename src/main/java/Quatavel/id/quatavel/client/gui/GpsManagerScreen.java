/*
 * A standalone screen that draws the shared waypoint box through GpsMarkersClickGui and routes
 * left clicks to its remove buttons. render and the click handler both take the box position from
 * boxX and BOX_TOP, so the drawn box and its hit areas stay aligned.
 */
package Quatavel.id.quatavel.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * GPS manager (F6): the waypoint box of the ClickGUI, centred, with a remove button per row.
 * Closing returns to the screen it was opened from.
 */
@Environment(EnvType.CLIENT)
public class GpsManagerScreen extends class_437 {
    private static final int BOX_WIDTH = 260;
    private static final int BOX_TOP = 30;

    private final class_437 parent;

    public GpsManagerScreen(class_437 parent) {
        super(class_2561.method_43470("GPS"));
        this.parent = parent;
    }

    private int boxX() {
        // Centred across the screen, e.g. a 400-wide screen gives x 70.
        return (this.field_22789 - BOX_WIDTH) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        GpsMarkersClickGui.draw(context, boxX(), BOX_TOP, BOX_WIDTH, 36, 10.0F, 9.0F);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks that hit no remove button fall through to the default handling.
        if (button == 0 && GpsMarkersClickGui.tryDeleteClick(mouseX, mouseY, boxX(), BOX_TOP, BOX_WIDTH)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Overrides close so that parent becomes the current screen again.
        this.field_22787.method_1507(this.parent);
    }
}

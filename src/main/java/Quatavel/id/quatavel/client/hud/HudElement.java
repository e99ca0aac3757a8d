/*
 * A base for draggable HUD pieces: subclasses supply the size and the drawing, while position and
 * scale are kept here so HudManager can hit-test and move an element and the config can store it.
 */
package Quatavel.id.quatavel.client.hud;

import Quatavel.id.quatavel.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * One block of the HUD, owned by a module. Its box is (x, y, getWidth, getHeight) in scaled GUI
 * pixels; a width or height of 0 means it is hidden and cannot be dragged.
 */
@Environment(EnvType.CLIENT)
public abstract class HudElement {
    private final Module module;
    /**
     * The key of this element's entry in ClientConfig.hud.
     */
    private final String configKey;
    protected double x;
    protected double y;
    /**
     * Kept for the config; HudManager's hit test uses getWidth and getHeight as they are, without
     * this factor.
     */
    private double scale = 1.0;

    public HudElement(Module module, String configKey, double x, double y) {
        this.module = module;
        this.configKey = configKey;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setPosition(double x, double y) {
        // No bounds check; HudManager passes the mouse position minus the grab offset, which can
        // lie off screen.
        this.x = x;
        this.y = y;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public String getConfigKey() {
        return configKey;
    }

    public Module getModule() {
        return module;
    }

    /** Called by HudManager when a drag of this element starts. */
    public void beforeDrag(class_310 client) {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void render(class_332 context, float tickDelta, double mouseX, double mouseY);
}

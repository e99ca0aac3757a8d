/*
 * Owns the list of HUD elements and, once per frame, first updates any drag and then draws every
 * element in registration order. Drag state lives in the fields below and is driven only by
 * polling the mouse inside render, so dragging needs render to run every frame while chat is open.
 */
package Quatavel.id.quatavel.client.hud;

import Quatavel.id.quatavel.client.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

/**
 * Draws the registered HUD elements each frame. While the chat screen is open, an element can be
 * dragged with the left mouse button; the config is saved when the drag ends.
 */
@Environment(EnvType.CLIENT)
public class HudManager {
    /**
     * Order matters: later elements are drawn on top and win the hit test.
     */
    private final List<HudElement> elements = new ArrayList<>();
    private HudElement dragging;
    private double dragOffsetX;
    private double dragOffsetY;
    private boolean wasDown;

    public void register(HudElement element) {
        // Duplicates by equals are ignored, so registering an element twice does not draw it
        // twice.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public void unregister(HudElement element) {
        elements.remove(element);
    }

    public List<HudElement> getElements() {
        // The live list, not a copy.
        return elements;
    }

    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        // The mouse is read in window pixels and converted to scaled GUI pixels.
        double mouseX = client.field_1729.method_1603() * window.method_4486() / window.method_4480();
        double mouseY = client.field_1729.method_1604() * window.method_4502() / window.method_4507();
        // Runs before the loop, so a dragged element is drawn at its new position in the same
        // frame.
        updateDrag(client, mouseX, mouseY);
        for (HudElement element : elements) {
            element.render(context, tickDelta, mouseX, mouseY);
        }
    }

    private void updateDrag(class_310 client, double mouseX, double mouseY) {
        // A press outside the chat screen never counts, and closing chat mid-drag ends the drag.
        boolean down = client.field_1755 instanceof class_408 && client.field_1729.method_1608();
        if (dragging != null && !down) {
            dragging = null;
            // One save per drag, when it ends.
            ConfigManager.save();
        } else if (dragging != null) {
            // The grab offset keeps the clicked point under the mouse instead of snapping the
            // element's corner to it.
            dragging.setPosition(mouseX - dragOffsetX, mouseY - dragOffsetY);
        } else if (down && !wasDown) {
            // A fresh press picks the topmost element under the mouse, i.e. the last one drawn.
            for (int i = elements.size() - 1; i >= 0; i--) {
                HudElement e = elements.get(i);
                // Hidden elements are skipped; the box is half-open, so an element at (10, 20)
                // sized 50×10 is hit at (59.9, 29.9) but not at (60, 20).
                if (e.getWidth() > 0 && e.getHeight() > 0 && mouseX >= e.getX() && mouseY >= e.getY()
                        && mouseX < e.getX() + e.getWidth() && mouseY < e.getY() + e.getHeight()) {
                    dragging = e;
                    e.beforeDrag(client);
                    dragOffsetX = mouseX - e.getX();
                    dragOffsetY = mouseY - e.getY();
                    break;
                }
            }
        }
        // Updated every frame, so holding the button and moving onto an element does not start a
        // drag; only a new press does.
        wasDown = down;
    }
}

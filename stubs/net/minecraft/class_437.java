// Stand-in for Minecraft's Screen (class_437), for the host runner only.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** A screen: a title, the scaled size it was opened at, and input that does nothing by default. */
public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the screen is opened or resized: stores the size, then runs init(). */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    /**
     * Empty here; the game's render draws each drawable widget of the screen.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25393() {
    }

    /** Called when another screen (or none) replaces this one. */
    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Escape closes the screen when it allows it. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled; the game's screens also move focus with Tab and the arrow keys.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        return false;
    }
}

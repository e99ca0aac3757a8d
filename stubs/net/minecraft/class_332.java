// Stand-in for Minecraft's DrawContext (class_332), for the host runner only: each draw is counted, nothing drawn.
package net.minecraft;

import host.DrawStats;
import java.util.function.Function;

/** GUI drawing: the matrices, and each fill, texture or text counted as a draw. */
public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) {
    }

    public int method_51421() {
        return class_310.method_1551().method_22683().method_4486();
    }

    public int method_51443() {
        return class_310.method_1551().method_22683().method_4502();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Flushes batched drawing; the stand-in counts each draw at once, so nothing is pending. */
    public void method_51452() {
    }

    /**
     * Empty here, so nothing is clipped; the game's enableScissor limits later drawing to this
     * rectangle.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    /**
     * Empty as well; the game removes the last scissor rectangle here.
     */
    public void method_44380() {
    }

    /** fill: one quad. */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        DrawStats.draw(4);
    }

    /** fillGradient: one quad. */
    public void method_25296(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        DrawStats.draw(4);
    }

    /** drawTexture of a region: one quad. */
    public void method_25293(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight,
                             int color) {
        DrawStats.draw(4);
    }

    /** drawText: a quad per character; returns the x after the text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (!text.isEmpty()) {
            DrawStats.draw(4 * text.length());
        }
        return x + textRenderer.method_1727(text);
    }
}

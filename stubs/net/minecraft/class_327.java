// Stand-in for Minecraft's TextRenderer (class_327), for the host runner only.
package net.minecraft;

/** The vanilla font's metrics: 9 px lines, 6 px per character. */
public class class_327 {
    public int method_1727(String text) {
        // Every character counts 6 px, unlike the game, which adds up each glyph's own width.
        return 6 * text.length();
    }
}

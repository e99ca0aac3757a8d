// Stand-in for Minecraft's PlayerSkinDrawer (class_7532), for the host runner only.
package net.minecraft;

import host.DrawStats;

public class class_7532 {
    /** draw(context, skin, x, y, size): the face and the hat layer, one quad each. */
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        // Only counts vertices; nothing is drawn on screen.
        DrawStats.draw(4);
        DrawStats.draw(4);
    }
}

// Stand-in for Minecraft's TitleScreen (class_442), for the host runner only.
package net.minecraft;

/** The main menu. */
public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title"));
    }

    /** renderPanoramaBackground; the target of TitleScreenMixin. Draws nothing here. */
    protected void method_57728(class_332 context, float delta) {
    }
}

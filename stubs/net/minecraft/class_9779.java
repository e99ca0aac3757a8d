// Stand-in for Minecraft's RenderTickCounter (class_9779), for the host runner only.
package net.minecraft;

/** The partial tick of the frame; the host draws frames at the end of a tick. */
public class class_9779 {
    public float tickDelta = 1.0F;

    /** getLastFrameDuration(): a 60 fps frame, in ticks. */
    public float method_60636() {
        return 20.0F / 60.0F;
    }

    /**
     * The argument is ignored; the stored tickDelta is always returned.
     */
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}

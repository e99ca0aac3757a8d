// Stand-in for Minecraft's BlockRenderView (class_1920), for the host runner only.
package net.minecraft;

/** A world view that blocks are rendered from. */
public interface class_1920 {
}

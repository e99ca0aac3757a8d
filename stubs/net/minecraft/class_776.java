// Stand-in for Minecraft's BlockRenderManager (class_776), for the host runner only.
package net.minecraft;

/** Block rendering; the stand-in world's chunks are not meshed, so it draws nothing. */
public class class_776 {
    /** renderBlock(state, pos, world, matrices, vertexConsumer, cull, random); the target of BlockRenderManagerMixin. */
    public void method_3355(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices,
                            class_4588 vertexConsumer, boolean cull, class_5819 random) {
    }
}

// Stand-in for Fabric API's WorldRenderContext, for the host runner only.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/** What the world render event hands to its listeners; the host runner builds one per frame. */
public record WorldRenderContext(class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix, class_4587 matrixStack) {
}

// Stand-in for Minecraft's BipedEntityRenderState (class_10034), for the host runner only.
package net.minecraft;

/** The render state of a two-legged entity. */
public class class_10034 extends class_10042 {
}

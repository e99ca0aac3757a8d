// Stand-in for Minecraft's LivingEntityRenderState (class_10042), for the host runner only.
package net.minecraft;

/** What a living-entity renderer draws from. */
public class class_10042 {
}

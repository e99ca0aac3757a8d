// Stand-in for Minecraft's PlayerEntityRenderState (class_10055), for the host runner only.
package net.minecraft;

/** What a player renderer draws from: the entity id. */
public class class_10055 extends class_10034 {
    public int field_53528;
}

// Stand-in for Minecraft's ComponentType (class_9331), for the host runner only.
package net.minecraft;

/** A data component type; identity only. */
public class class_9331<T> {
}

// Stand-in for Minecraft's Random (class_5819), for the host runner only.
package net.minecraft;

/** The game's random source. */
public interface class_5819 {
}

// Stand-in for Minecraft's ScoreboardObjective (class_266), for the host runner only.
package net.minecraft;

/** A scoreboard objective; nothing of it is read here. */
public class class_266 {
}

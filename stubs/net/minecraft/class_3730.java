// Stand-in for Minecraft's SpawnReason (class_3730), for the host runner only.
package net.minecraft;

public enum class_3730 {
    field_16462
}

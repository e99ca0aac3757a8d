// Stand-in for Minecraft's ModelTransformationMode (class_811), for the host runner only.
package net.minecraft;

/** FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND. */
public enum class_811 {
    field_4321,
    field_4322
}

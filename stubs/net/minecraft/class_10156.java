// Stand-in for Minecraft's ShaderProgramKey (class_10156), for the host runner only.
package net.minecraft;

/** Names a shader program: its config id (shaders/&lt;path&gt;.json), vertex format and defines. */
public record class_10156(class_2960 configId, class_293 vertexFormat, class_10149 defines) {
}

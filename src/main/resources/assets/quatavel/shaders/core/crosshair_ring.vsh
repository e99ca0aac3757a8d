#version 150

in vec3 Position;
in vec4 Color;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform vec2 Size;

out vec4 vertexColor;
out vec2 localPos;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    vertexColor = Color;
    // The quad's corners come in the order (-,-), (-,+), (+,+), (+,-) around the ring centre.
    int corner = gl_VertexID % 4;
    vec2 dir = vec2(corner < 2 ? -1.0 : 1.0, (corner == 0 || corner == 3) ? -1.0 : 1.0);
    localPos = dir * Size * 0.5;
}

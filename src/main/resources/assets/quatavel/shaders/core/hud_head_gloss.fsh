#version 150

// Draws the skin region (u, v, w, h) over the quad's 0..1 UV, clipped to a rounded square of
// rectSize pixels at location with corner radius, and sweeps a soft diagonal gloss band across it.

uniform sampler2D Sampler0;
uniform vec2 rectSize;
uniform float radius;
uniform float u;
uniform float v;
uniform float w;
uniform float h;
uniform float time;

in vec2 texCoord0;
in vec4 vertexColor;
in vec2 rectPos;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, vec2(u, v) + texCoord0 * vec2(w, h)) * vertexColor;

    vec2 halfSize = rectSize * 0.5;
    vec2 q = abs(rectPos - halfSize) - (halfSize - radius);
    float dist = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - radius;
    float mask = clamp(0.5 - dist, 0.0, 1.0);

    float band = fract(time * 0.4) * 1.6 - 0.3;
    float gloss = (1.0 - smoothstep(0.0, 0.12, abs((texCoord0.x + texCoord0.y) * 0.5 - band))) * 0.35;

    fragColor = vec4(mix(color.rgb, vec3(1.0), gloss), color.a * mask);
}

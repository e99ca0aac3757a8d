#version 150

in vec4 vertexColor;
in vec2 localPos;

uniform vec4 ColorModulator;
uniform float InnerRadius;
uniform float OuterRadius;
uniform float ArcStart;
uniform float ArcProgress;
uniform float Softness;

out vec4 fragColor;

const float TAU = 6.28318530718;

void main() {
    float d = length(localPos);
    // Soft inner and outer edges; an inner radius of 0 gives a filled disc.
    float alpha = smoothstep(InnerRadius - Softness, InnerRadius, d)
            * (1.0 - smoothstep(OuterRadius, OuterRadius + Softness, d));
    // Angle measured clockwise on screen from ArcStart; only the first ArcProgress of the turn is kept.
    float angle = mod(atan(localPos.y, localPos.x) - ArcStart, TAU);
    if (ArcProgress < 1.0 && angle > ArcProgress * TAU) {
        discard;
    }
    vec4 color = vertexColor * ColorModulator;
    color.a *= alpha;
    if (color.a <= 0.0) {
        discard;
    }
    fragColor = color;
}

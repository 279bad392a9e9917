#version 100
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_MeshColor;
uniform vec4 u_drawArea;
uniform vec3 u_Fon_Params;   // phase, rotation speed, drop size
uniform vec3 u_Drop_Params;  // half cell, half drop, drop phase
uniform vec3 u_Drop0;        // x, y, height
uniform vec3 u_Drop1;
uniform vec3 u_Drop2;
varying vec2 v_TexCoordinate;
varying vec2 v_WorldXY;

float ripple(vec3 d) {
    float dist = distance(v_WorldXY, d.xy);
    float r = max(u_Drop_Params.y, 0.001);
    return d.z * sin(dist * 12.0 - u_Drop_Params.z * 6.2831853) * max(0.0, 1.0 - dist / (r * 4.0 + u_Drop_Params.x));
}

void main() {
    vec2 p = gl_FragCoord.xy - u_drawArea.xy;
    if (p.x < 0.0 || p.y < 0.0 || p.x > u_drawArea.z || p.y > u_drawArea.w) discard;
    float a = u_Fon_Params.x * 6.2831853;
    vec2 wobble = 0.01 * vec2(sin(a + v_TexCoordinate.y * 10.0 * (1.0 + u_Fon_Params.y)),
                              cos(a + v_TexCoordinate.x * 10.0 * (1.0 + u_Fon_Params.z)));
    vec4 c = texture2D(u_Texture, v_TexCoordinate + wobble) * u_MeshColor;
    float b = 0.15 * clamp(ripple(u_Drop0) + ripple(u_Drop1) + ripple(u_Drop2), -1.0, 1.0);
    gl_FragColor = vec4(clamp(c.rgb + b, 0.0, 1.0), c.a);
}

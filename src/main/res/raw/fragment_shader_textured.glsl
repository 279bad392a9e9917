#version 100
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_MeshColor;
uniform vec4 u_drawArea;
varying vec2 v_TexCoordinate;

void main() {
    vec2 p = gl_FragCoord.xy - u_drawArea.xy;
    if (p.x < 0.0 || p.y < 0.0 || p.x > u_drawArea.z || p.y > u_drawArea.w) discard;
    gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * u_MeshColor;
}

#version 100
precision mediump float;
uniform sampler2D uTexture0;
uniform vec4 uColor;
uniform float uTime;

void main() {
    vec4 c = texture2D(uTexture0, gl_PointCoord) * uColor;
    float pulse = 0.85 + 0.15 * sin(uTime * 6.2831853);
    gl_FragColor = vec4(c.rgb, c.a * pulse);
}

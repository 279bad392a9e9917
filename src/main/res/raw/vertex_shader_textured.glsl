#version 100
uniform mat4 u_mViewProectionMatrix;
uniform mat4 u_ModelMatrix;
attribute vec4 a_Position;
attribute vec2 a_TexCoordinate;
varying vec2 v_TexCoordinate;

void main() {
    v_TexCoordinate = a_TexCoordinate;
    gl_Position = u_mViewProectionMatrix * u_ModelMatrix * vec4(a_Position.xyz, 1.0);
}

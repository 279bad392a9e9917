#version 100
uniform mat4 u_mViewProectionMatrix;
uniform mat4 u_ModelMatrix;
attribute vec3 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;
varying vec3 v_Position;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

void main() {
    vec4 world = u_ModelMatrix * vec4(a_Position, 1.0);
    v_Position = world.xyz;
    v_Normal = normalize((u_ModelMatrix * vec4(a_Normal, 0.0)).xyz);
    v_TexCoordinate = a_TexCoordinate;
    gl_Position = u_mViewProectionMatrix * world;
}

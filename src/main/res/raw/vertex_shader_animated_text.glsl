#version 100
uniform mat4 u_mViewProectionMatrix;
uniform mat4 u_ModelMatrix;
uniform float uPointSize;
attribute vec3 aPosition;

void main() {
    gl_Position = u_mViewProectionMatrix * u_ModelMatrix * vec4(aPosition, 1.0);
    gl_PointSize = uPointSize;
}

#version 100
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_MeshColor;
uniform vec4 u_drawArea;
uniform vec3 u_AmbientLightPosition;
uniform vec4 u_SpotLight0[2];  // [0] = x, y, z, strength; [1] = r, g, b, 1
uniform vec4 u_SpotLight1[2];
varying vec3 v_Position;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

vec3 spot(vec4 pos, vec4 col) {
    float d = distance(v_Position, pos.xyz);
    return col.rgb * pos.w / (1.0 + d * d);
}

void main() {
    vec2 p = gl_FragCoord.xy - u_drawArea.xy;
    if (p.x < 0.0 || p.y < 0.0 || p.x > u_drawArea.z || p.y > u_drawArea.w) discard;
    vec3 n = normalize(v_Normal);
    float diffuse = max(dot(n, normalize(u_AmbientLightPosition - v_Position)), 0.0);
    vec3 light = vec3(0.5 + 0.5 * diffuse)
               + spot(u_SpotLight0[0], u_SpotLight0[1])
               + spot(u_SpotLight1[0], u_SpotLight1[1]);
    vec4 c = texture2D(u_Texture, v_TexCoordinate) * u_MeshColor;
    gl_FragColor = vec4(clamp(c.rgb * light, 0.0, 1.0), c.a);
}

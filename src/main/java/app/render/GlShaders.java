/*
 * Wraps OpenGL ES 2.0 shader programs: each program compiles and links its sources, looks up its
 * attribute and uniform locations, and draws meshes once per eye when VR mode is on.
 * ShaderProgram's use() records the program in the static currentProgram, and bindPositionBuffer
 * reads the position location from it, so use() must run before any draw call. Subclasses bind
 * their texture, extra vertex attributes and uniforms, then hand off to the base eye loop, which
 * calls drawVertices for each object. Subclasses override drawVertices to upload per-object colors
 * and lights. AnimatedTextProgram links its own program and draws point sprites outside the eye
 * loop, and the static helpers at the end build model matrices.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import app.game.GameActivity;
import app.game.R;

import java.util.List;

// Тут (GlShaders) разнообразные GL шейдерные программы и матричные утилиты.
public class GlShaders {
  /**
   * Opaque white, sent as the mesh color when a drawable has no colorData; that reference is then
   * stored as the last color sent.
   */
  static final float[] WHITE = new float[]{1f,1f,1f,1f};
  /**
   * Shared by all instances; TexturedAmbientSpotProgram uploads it on each use(), so a change
   * reaches the GPU at the next use() call.
   */
  public static float[] ambientLight = new float[]{0f,0f,0f};
  /**
   * Base program: holds the program handle and the locations for a_Position, the model and
   * view-projection matrices and the draw area. Its draw methods run the eye loop and the
   * per-object matrix upload, and each draw goes through drawVertices.
   */
  public static abstract class ShaderProgram {
    /**
     * Shared by every program and used for eye 0, which is the only pass outside VR; the caller
     * fills it before drawing.
     */
    public static float[] viewProjectionMatrix = new float[16];
    float[] modelMatrix = new float[16];
    static float[] tempMatrixA = new float[16];
    static float[] projectionMatrix = new float[16];
    /**
     * Used only for eye 1, which exists only when VR_MODE is on.
     */
    static float[] rightEyeViewProjectionMatrix = new float[16];

    /**
     * Set back to -1 by every use().
     */
    int bufferIndex = -1;
    int programHandle;
    int positionLocation;
    int modelLocation;
    /**
     * Stays -1 for AnimatedTextProgram, whose base constructor skips the lookups; GL ignores
     * uniform calls at location -1.
     */
    int drawAreaLocation = -1;
    int viewProjectionLocation;
    String programName;


    /**
     * A null source returns before any GL call, which leaves the handle and every location except
     * drawAreaLocation at 0, for subclasses that link their own program.
     */
    ShaderProgram(String vs, String fs){
      if (vs == null || fs == null) return;
      // Compiles both stages and links them, passing a_Position as the attribute name list.
      programHandle = ShaderHelper.linkProgram(ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vs),
          ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fs), new String[]{"a_Position"});
      GLES20.glUseProgram(programHandle);
      // GL errors are only logged here; construction goes on even if one occurred.
      int error = GLES20.glGetError();
      Log.d("GLES", "glUseProgram.error:" + error);

      // Names missing from the linked shader give location -1, and uniform calls at that location
      // have no effect.
      viewProjectionLocation = GLES20.glGetUniformLocation(programHandle, "u_mViewProectionMatrix");
      modelLocation = GLES20.glGetUniformLocation(programHandle, "u_ModelMatrix");
      positionLocation = GLES20.glGetAttribLocation(programHandle, "a_Position");
      drawAreaLocation = GLES20.glGetUniformLocation(programHandle, "u_drawArea");
      error = GLES20.glGetError();
      Log.d("GLES", "glGetAttribLocation.error:" + error);

    }
    /**
     * Skips a redundant glUseProgram when this program is already currentProgram. It must be
     * called before any draw method, because bindPositionBuffer reads currentProgram's position
     * location.
     */
    public void use() {
      if (GlShaders.currentProgram != this) GLES20.glUseProgram(programHandle);
      GlShaders.currentProgram = this;
      bufferIndex = -1;
    }

    /**
     * How many times each draw runs: once over the whole screen outside VR, and in VR once per
     * eye, eye 0 (left) with viewProjectionMatrix and eye 1 (right) with
     * rightEyeViewProjectionMatrix.
     */
    static int eyes() {
      return GameActivity.VR_MODE ? 2 : 1;
    }

    /**
     * Sets the draw area and view-projection of one pass. In VR mode the draw area is the eye's
     * half of the screen width: a 1920-wide screen gives 960, starting at 0 for the left eye and
     * at 960 for the right.
     */
    void setEyeUniforms(int eye) {
      if (GameActivity.VR_MODE)  GLES20.glUniform4f(drawAreaLocation, eye * GameActivity.getScreenW() / 2, 0, GameActivity.getScreenW() / 2, GameActivity.getScreenH());
      else GLES20.glUniform4f(drawAreaLocation, 0, 0, GameActivity.getScreenW(), GameActivity.getScreenH());
      GLES20.glUniformMatrix4fv(viewProjectionLocation, 1, false, eye == 0 ? viewProjectionMatrix : rightEyeViewProjectionMatrix, 0);
    }

    /**
     * Every object is drawn from the first object's position buffer; only the model matrix changes
     * per object. With 3 objects in VR this makes 2 eye passes of 3 draws, 6 in all. The first
     * element is read without a check, so callers pass a non-empty list.
     */
    public void drawAll(List<GameRenderer.DrawableObject> objects) {
      for (int eye = 0; eye < eyes(); eye++) {
        setEyeUniforms(eye);
        GlShaders.bindPositionBuffer(objects.get(0).model.meshes.get(objects.get(0).modelIndex));
        // Unbinding the array buffer is allowed after glVertexAttribPointer, because the attribute
        // keeps the buffer it was pointed at.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        for (GameRenderer.DrawableObject obj : objects) {
          GLES20.glUniformMatrix4fv(modelLocation, 1, false, obj.matrix, 0);
          drawVertices(obj);
        }
        // Turned off after each eye pass; bindPositionBuffer turns it back on for the next eye.
        GLES20.glDisableVertexAttribArray(positionLocation);
      }
    }

    /**
     * Returns without drawing when the array is empty, the first model is not loaded, or its mesh
     * has no GPU buffers yet. Values are visited in ascending key order through valueAt.
     */
    public void drawAllSparse(SparseArray<GameRenderer.DrawableObject> objects) {
      if (objects.size() <= 0) return;
      if (!objects.valueAt(0).model.loaded) return;
      if (objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex).gpuBufferIndexes == null) return;
      for (int eye = 0; eye < eyes(); eye++) {
        setEyeUniforms(eye);
        GlShaders.bindPositionBuffer(objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        for (int i = 0; i < objects.size(); i++) {
          GameRenderer.DrawableObject obj = objects.valueAt(i);
          GLES20.glUniformMatrix4fv(modelLocation, 1, false, obj.matrix, 0);
          drawVertices(obj);
        }
        GLES20.glDisableVertexAttribArray(positionLocation);
      }
    }

    /**
     * Binds this drawable's own mesh on each eye pass. It makes no checks of its own; the
     * overriding subclasses make them before calling it.
     */
    public void drawSingle(GameRenderer.DrawableObject drawable) {
      for (int eye = 0; eye < eyes(); eye++) {
        setEyeUniforms(eye);
        GlShaders.bindPositionBuffer(drawable.model.meshes.get(drawable.modelIndex));
        GLES20.glUniformMatrix4fv(modelLocation, 1, false, drawable.matrix, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        drawVertices(drawable);
        GLES20.glDisableVertexAttribArray(positionLocation);
      }
    }

    /**
     * Draws mesh.vertexes vertices as separate triangles from vertex 0; 36 vertexes give 12
     * triangles. Subclasses override it to set per-object uniforms and then call it.
     */
    void drawVertices(GameRenderer.DrawableObject drawable) {
      GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, drawable.model.meshes.get(drawable.modelIndex).vertexes);
    }
  }

  /**
   * Textured program with normals, an ambient light position, two spot light uniforms and a
   * per-object color. Every drawable that reaches its drawVertices must be a DrawableWithData.
   */
  public static class TexturedAmbientSpotProgram extends ShaderProgram {
    private int spotLight0Location = -1;
    private int spotLight1Location = -1;
    private int texCoordLocation = -1;
    private int textureLocation = -1;
    private int meshColorLocation = -1;
    private int ambientPositionLocation;
    private int normalLocation;

    /**
     * Extra locations are looked up after super(), which sets programHandle.
     */
    public TexturedAmbientSpotProgram(String vs, String fs) {
      super(vs,fs);
      spotLight0Location = GLES20.glGetUniformLocation(programHandle, "u_SpotLight0");
      spotLight1Location = GLES20.glGetUniformLocation(programHandle, "u_SpotLight1");
      meshColorLocation = GLES20.glGetUniformLocation(programHandle, "u_MeshColor");
      textureLocation = GLES20.glGetUniformLocation(programHandle, "u_Texture");
      texCoordLocation = GLES20.glGetAttribLocation(programHandle, "a_TexCoordinate");
      ambientPositionLocation = GLES20.glGetUniformLocation(programHandle, "u_AmbientLightPosition");
      normalLocation = GLES20.glGetAttribLocation(programHandle, "a_Normal");
      programName = "ProgramTextured_AmbiLight_2SpotLight";
    }

    /**
     * Loads both sources from raw resources. Because the constructors issue GL calls, a GL context
     * must be current on the calling thread.
     */
    public TexturedAmbientSpotProgram() {
      this(ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.vertex_shader_textured_amblight_2spotlight), //загрузить шейдер
          ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.fragment_shader_textured_amblight_2spotlight));
    }


    @Override
    public void drawAll(List<GameRenderer.DrawableObject> objects) {
      // The texture, texture coordinates and normals come from the first object's mesh, the one
      // its positions come from, and are shared by the whole list.
      if (objects.isEmpty() || objects.get(0).model.meshes.size() <= objects.get(0).modelIndex || objects.get(0).model.meshes.get(objects.get(0).modelIndex).gpuBufferIndexes == null) return;
      // Texture unit 0 is bound, and the sampler uniform is set to 0 to match.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, objects.get(0).texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      GlShaders.bindTexCoordBuffer(objects.get(0).model.meshes.get(objects.get(0).modelIndex), texCoordLocation);
      GlShaders.bindNormalBuffer(objects.get(0).model.meshes.get(objects.get(0).modelIndex), normalLocation);

      // The attributes bound above stay enabled through both eye passes of super.drawAll and are
      // turned off only afterwards.
      super.drawAll(objects);
      GLES20.glDisableVertexAttribArray(normalLocation);
      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Reference to the last spot light array handled; it is compared by identity, not by contents.
     */
    float[][] lastSpotLights;
    Mesh currentMesh;
    @Override
    public void drawAllSparse(SparseArray<GameRenderer.DrawableObject> objects) {
      if (objects.size() <= 0) return;
      // The first object's modelIndex mesh is checked for buffers and bound.
      if (objects.valueAt(0).model.meshes.size() <= objects.valueAt(0).modelIndex || objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex).gpuBufferIndexes == null) return;
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, objects.valueAt(0).texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      GlShaders.bindTexCoordBuffer(objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex), texCoordLocation);
      GlShaders.bindNormalBuffer(objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex), normalLocation);
      // super.drawAllSparse also returns without drawing when the first model is not loaded, after
      // the texture and attributes above are already bound.
      super.drawAllSparse(objects);
      GLES20.glDisableVertexAttribArray(normalLocation);
      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Reference to the last color sent. It is compared by identity, so new values written into the
     * same array are not sent again.
     */
    float[] lastMeshColor;

    // uniform'ы шлются только когда меняется сам массив
    @Override
    void drawVertices(GameRenderer.DrawableObject drawable) {
      // Returns without drawing when modelIndex is past the end of the model's meshes.
      if (drawable.model.meshes.size() <= drawable.modelIndex) return;
      // A plain DrawableObject here throws ClassCastException.
      GameRenderer.DrawableWithData withData = (GameRenderer.DrawableWithData) drawable;
      if (withData.points != lastSpotLights) {
        if (withData.points != null && withData.points[0] != null) {
          // A count of 2 reads two vec4s, so points[0] must hold at least 8 floats; the same
          // applies to points[1].
          GLES20.glUniform4fv(spotLight0Location, 2, withData.points[0], 0);
          if (withData.points[1] != null) GLES20.glUniform4fv(spotLight1Location, 2, withData.points[1], 0);
        }
        // Recorded even when nothing was sent, so a drawable with null lights keeps the lights of
        // the previous one.
        lastSpotLights = withData.points;
      }

      // A null colorData is sent as opaque white.
      if (lastMeshColor != drawable.colorData) {
        if (drawable.colorData != null) {
          GLES20.glUniform4f(meshColorLocation, drawable.colorData[0], drawable.colorData[1], drawable.colorData[2], drawable.colorData[3]);
          lastMeshColor = drawable.colorData;
        } else {
          GLES20.glUniform4f(meshColorLocation, WHITE[0], WHITE[1], WHITE[2], WHITE[3]);
          lastMeshColor = WHITE;
        }
      }
      super.drawVertices(drawable);
    }

    @Override
    public void use() {
      super.use();
      // Sent on every use(), even when the program was already current, so the latest ambientLight
      // values always apply.
      GLES20.glUniform3f(ambientPositionLocation,
          ambientLight[0], ambientLight[1], ambientLight[2]);
    }


    @Override
    public void drawSingle(GameRenderer.DrawableObject drawable) {
      // meshes.get runs before any range check, so modelIndex must be in range here.
      if (!drawable.model.loaded  ||  drawable.model.meshes.get(drawable.modelIndex).gpuBufferIndexes == null) return;
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drawable.texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      GlShaders.bindTexCoordBuffer(drawable.model.meshes.get(drawable.modelIndex), texCoordLocation);
      GlShaders.bindNormalBuffer(drawable.model.meshes.get(drawable.modelIndex), normalLocation);
      currentMesh = drawable.model.meshes.get(drawable.modelIndex);
      super.drawSingle(drawable);

      GLES20.glDisableVertexAttribArray(normalLocation);
      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }
  }

  /**
   * Textured program without normals. Its background and drop parameters are static and shared by
   * all instances, and each draw method uploads them before drawing.
   */
  public static class WaterProgram extends ShaderProgram {
    private int fonParamsLocation = -1;
    private static float fonParam0;
    private static float fonParam1 = 0.02f;
    private static float fonParam2 = .3f;

    private int dropParamsLocation = -1;
    private static float dropParam0 = 2f;
    private static float dropParam1 = 0.3f;
    private static float dropParam2;

    private int drop0Location = -1;
    private static float drop0Param0;
    private static float drop0Param1;
    private static float drop0Param2;


    private int drop1Location = -1;
    private static float drop1Param0;
    private static float drop1Param1;
    private static float drop1Param2;


    private int drop2Location = -1;
    private static float drop2Param0;
    private static float drop2Param1;
    private static float drop2Param2;

    private int texCoordLocation = -1;
    private int textureLocation = -1;
    private int meshColorLocation = -1;
    private int drawAreaLocation2 = -1;
    float[] lastMeshColor;



    /**
     * The setters only store values; the GPU receives them at the next draw call of any
     * WaterProgram.
     */
    public static void setFonParams(float param0, float param1, float param2){
      fonParam0 = param0;
      fonParam1 = param1;
      fonParam2 = param2;
    }

    public static void setDropParams(float param0, float param1, float param2){
      dropParam0 = param0;
      dropParam1 = param1;
      dropParam2 = param2;
    }
    public static void setDrop0Params(float param0, float param1, float param2){
      drop0Param0 = param0;
      drop0Param1 = param1;
      drop0Param2 = param2;
    }

    public static void setDrop1Params(float param0, float param1, float param2){
      drop1Param0 = param0;
      drop1Param1 = param1;
      drop1Param2 = param2;
    }
    public static void setDrop2Params(float param0, float param1, float param2){
      drop2Param0 = param0;
      drop2Param1 = param1;
      drop2Param2 = param2;
    }


    public WaterProgram(String vs, String fs) {
      super(vs,fs);
      fonParamsLocation = GLES20.glGetUniformLocation(programHandle, "u_Fon_Params");
      dropParamsLocation = GLES20.glGetUniformLocation(programHandle, "u_Drop_Params");
      drop0Location = GLES20.glGetUniformLocation(programHandle, "u_Drop0");
      drop1Location = GLES20.glGetUniformLocation(programHandle, "u_Drop1");
      drop2Location = GLES20.glGetUniformLocation(programHandle, "u_Drop2");
      meshColorLocation = GLES20.glGetUniformLocation(programHandle, "u_MeshColor");
      textureLocation = GLES20.glGetUniformLocation(programHandle, "u_Texture");
      texCoordLocation = GLES20.glGetAttribLocation(programHandle, "a_TexCoordinate");
      drawAreaLocation2 = GLES20.glGetUniformLocation(programHandle, "u_drawArea");
      programName = "ProgramWaterTextured3Drop";
    }

    public WaterProgram() {
      this(ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.vertex_shader_textured_water), //загрузить шейдер
          ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.fragment_shader_textured_water_3drop));
    }


    @Override
    public void drawSingle(GameRenderer.DrawableObject drawable) {
      // Unlike the textured program, this does not check model.loaded, only that the mesh has GPU
      // buffers.
      if (drawable.model.meshes.get(drawable.modelIndex).gpuBufferIndexes == null) return;
      GLES20.glUniform3f(fonParamsLocation, fonParam0, fonParam1, fonParam2);
      GLES20.glUniform3f(dropParamsLocation, dropParam0, dropParam1, dropParam2);
      GLES20.glUniform3f(drop0Location, drop0Param0, drop0Param1, drop0Param2);
      GLES20.glUniform3f(drop1Location, drop1Param0, drop1Param1, drop1Param2);
      GLES20.glUniform3f(drop2Location, drop2Param0, drop2Param1, drop2Param2);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drawable.texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      GlShaders.bindTexCoordBuffer(drawable.model.meshes.get(drawable.modelIndex), texCoordLocation);

      // The model color is sent first. drawVertices then replaces it whenever colorData differs
      // from the model color.
      GLES20.glUniform4f(meshColorLocation,
          drawable.model.color[0],
          drawable.model.color[1],
          drawable.model.color[2],
          drawable.model.color[3]
      );
      // With this reference stored, drawVertices skips the upload when colorData is the same array
      // as model.color, and sends white instead when colorData is null.
      lastMeshColor = drawable.model.color;

      super.drawSingle(drawable);

      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }


    @Override
    public void drawAll(List<GameRenderer.DrawableObject> objects) {
      // Guards against an empty list, a modelIndex past the end of meshes, and a mesh with no GPU
      // buffers.
      if (objects.isEmpty() || objects.get(0).model.meshes.size() <= objects.get(0).modelIndex || objects.get(0).model.meshes.get(objects.get(0).modelIndex).gpuBufferIndexes == null) return;

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, objects.get(0).texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      GlShaders.bindTexCoordBuffer(objects.get(0).model.meshes.get(objects.get(0).modelIndex), texCoordLocation);

      GLES20.glUniform3f(fonParamsLocation, fonParam0, fonParam1, fonParam2);
      GLES20.glUniform3f(dropParamsLocation, dropParam0, dropParam1, dropParam2);
      GLES20.glUniform3f(drop0Location, drop0Param0, drop0Param1, drop0Param2);
      GLES20.glUniform3f(drop1Location, drop1Param0, drop1Param1, drop1Param2);
      GLES20.glUniform3f(drop2Location, drop2Param0, drop2Param1, drop2Param2);

      super.drawAll(objects);
      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }


    @Override
    public void drawAllSparse(SparseArray<GameRenderer.DrawableObject> objects) {
      if (objects.size() <= 0) return;
      if (objects.valueAt(0).model.meshes.size() <= objects.valueAt(0).modelIndex || objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex).gpuBufferIndexes == null) return;

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, objects.valueAt(0).texture.getTextureId());
      GLES20.glUniform1i(textureLocation, 0);
      // Texture coordinates come from the first object's mesh, the one its positions come from.
      GlShaders.bindTexCoordBuffer(objects.valueAt(0).model.meshes.get(objects.valueAt(0).modelIndex), texCoordLocation);


      GLES20.glUniform3f(fonParamsLocation, fonParam0, fonParam1, fonParam2);
      GLES20.glUniform3f(dropParamsLocation, dropParam0, dropParam1, dropParam2);
      GLES20.glUniform3f(drop0Location, drop0Param0, drop0Param1, drop0Param2);
      GLES20.glUniform3f(drop1Location, drop1Param0, drop1Param1, drop1Param2);
      GLES20.glUniform3f(drop2Location, drop2Param0, drop2Param1, drop2Param2);


      super.drawAllSparse(objects);
      GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Same color rule as the textured program, without spot lights.
     */
    @Override
    void drawVertices(GameRenderer.DrawableObject drawable) {
      if (drawable.model.meshes.size() <= drawable.modelIndex) return;
      if (lastMeshColor != drawable.colorData) {
        if (drawable.colorData != null) {
          GLES20.glUniform4f(meshColorLocation, drawable.colorData[0], drawable.colorData[1], drawable.colorData[2], drawable.colorData[3]);
          lastMeshColor = drawable.colorData;
        } else {
          GLES20.glUniform4f(meshColorLocation, WHITE[0], WHITE[1], WHITE[2], WHITE[3]);
          lastMeshColor = WHITE;
        }
      }
      super.drawVertices(drawable);
    }
  }
  /**
   * Draws text as GL_POINTS from a texture atlas, with a color, a point size and a looping time
   * value. It skips the base constructor's setup and the eye loop: a single draw call uses the
   * view-projection passed in.
   */
  public static class AnimatedTextProgram extends GlShaders.ShaderProgram {

    private int textureLocation;
    private int colorLocation;
    private int timeLocation;
    private int textPositionLocation;
    private int pointSizeLocation;

    public AnimatedTextProgram(String vertexShader, String fragmentShader) {
      // super(null, null) returns at once; the handle and the matrix locations are then replaced
      // below.
      super(null, null);
      programHandle = linkProgram(vertexShader, fragmentShader);
      textPositionLocation =  GLES20.glGetAttribLocation(programHandle, "aPosition");
      pointSizeLocation = GLES20.glGetUniformLocation(programHandle, "uPointSize");
      timeLocation = GLES20.glGetUniformLocation(programHandle, "uTime");
      textureLocation = GLES20.glGetUniformLocation(programHandle, "uTexture0");
      colorLocation = GLES20.glGetUniformLocation(programHandle, "uColor");
      viewProjectionLocation = GLES20.glGetUniformLocation(programHandle, "u_mViewProectionMatrix");
      modelLocation = GLES20.glGetUniformLocation(programHandle, "u_ModelMatrix");
      programName = "ProgramTextured_AmbiLight_2SpotLight";
    }

    public AnimatedTextProgram() {
      this(ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.vertex_shader_animated_text),
          ShaderLoader.loadSource(GameActivity.getActivity(), R.raw.fragment_shader_animated_text));
    }

    /**
     * Only logs the compile info log at info level and returns the shader handle whether or not
     * compilation succeeded.
     */
    private int compileShader(int shaderId, String shaderCode) {
      int shader = GLES20.glCreateShader(shaderId);
      GLES20.glShaderSource(shader, shaderCode);
      GLES20.glCompileShader(shader);
      Log.i("Shader", GLES20.glGetShaderInfoLog(shader));
      return shader;
    }

    /**
     * No attribute locations are bound before linking, so the linker picks aPosition's location,
     * which is queried afterwards.
     */
    private int linkProgram(String vertexShader, String fragmentShader) {
      int vSh = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
      int fSh = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
      int programHandle = GLES20.glCreateProgram();
      GLES20.glAttachShader(programHandle, vSh);
      GLES20.glAttachShader(programHandle, fSh);
      GLES20.glLinkProgram(programHandle);
      return programHandle;
    }

    /**
     * The program must already be current through use(). size is the number of points, and
     * verticesVBO holds 3 floats per point.
     */
    public void draw(int size, int verticesVBO, TextureCache.TextureKey atlasHandle,
                     float[] textColor, float[] modelM, float[] viewProjectionMatrix, boolean depthTest, float pointSize) {
      // Depth testing is switched off only for this call and switched back on after the draw.
      if (!depthTest) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
      }
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, atlasHandle.getTextureId());
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, verticesVBO);
      GLES20.glEnableVertexAttribArray(textPositionLocation);
      GLES20.glVertexAttribPointer(textPositionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

      GLES20.glUniform1f(pointSizeLocation, pointSize);
      GLES20.glUniform4f(colorLocation, textColor[0], textColor[1], textColor[2], textColor[3]);
      GLES20.glUniform1i(textureLocation, 0);
      // Fraction of the current second, repeating every second: an uptime of 12345 ms gives 345,
      // then 0.345.
      GLES20.glUniform1f(timeLocation, (SystemClock.uptimeMillis() % 1000) / 1000f);
      GLES20.glUniformMatrix4fv(modelLocation, 1, false, modelM, 0);
      // The viewProjectionMatrix parameter hides the static field, so the caller's matrix is used.
      GLES20.glUniformMatrix4fv(viewProjectionLocation, 1, false, viewProjectionMatrix, 0);

      GLES20.glDrawArrays(GLES20.GL_POINTS, 0, size);

      GLES20.glDisableVertexAttribArray(textPositionLocation);
      if (!depthTest)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

  }

  /**
   * Program passed to the last use() call. bindPositionBuffer reads it, and use() compares against
   * it to skip repeated glUseProgram calls.
   */
  public static GlShaders.ShaderProgram currentProgram;


  /**
   * Buffer slots of a mesh: 0 holds positions (3 floats), 1 normals (3 floats) and 2 texture
   * coordinates (2 floats), all tightly packed from offset 0. gpuBufferIndexes must be non-null.
   */
  static void bindPositionBuffer(Mesh mesh) {
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpuBufferIndexes[0]);
    // Takes the location from currentProgram, so that program's use() must already have run.
    GLES20.glEnableVertexAttribArray(currentProgram.positionLocation);
    GLES20.glVertexAttribPointer(currentProgram.positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
  }
  static void bindNormalBuffer(Mesh mesh, int normalLocation) {
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpuBufferIndexes[1]);
    GLES20.glEnableVertexAttribArray(normalLocation);
    GLES20.glVertexAttribPointer(normalLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
  }
  static void bindTexCoordBuffer(Mesh mesh, int texLocation) {
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpuBufferIndexes[2]);
    GLES20.glEnableVertexAttribArray(texLocation);
    GLES20.glVertexAttribPointer(texLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
  }

  public static void setIdentity(float[] matrix) {
    Matrix.setIdentityM(matrix, 0);
  }
  public static void translate(float x, float y, float z, float[] matrix) {
    Matrix.translateM(matrix, 0, x, y, z);
  }
  /**
   * Angles are in degrees and applied as z, then y, then x, each multiplied onto the right of the
   * matrix, so a vertex is turned about x first, then y, then z. Zero angles are skipped.
   */
  public static void rotate(float x, float y, float z, float[] matrix) {
    if (z != 0) Matrix.rotateM(matrix, 0, z, 0, 0, 1);
    if (y != 0) Matrix.rotateM(matrix, 0, y, 0, 1, 0);
    if (x != 0) Matrix.rotateM(matrix, 0, x, 1, 0, 0);
  }
  public static void scale(float x, float y, float z, float[] matrix) {
    // Skipped when all three factors are 1, which leaves the matrix unchanged.
    if (x != 1 || y != 1 || z != 1) Matrix.scaleM(matrix, 0, x, y, z);
  }
  /**
   * Resets the matrix, then composes translate·Rz·Ry·Rx·scale, so a vertex is scaled, rotated and
   * then moved. With x=5 and sx=2, the point (1,0,0) becomes (2,0,0) and then (7,0,0).
   */
  public static void buildModelMatrix(float[] modelMatrix, float x, float y, float z, float rx, float ry, float rz, float sx, float sy, float sz) {
    Matrix.setIdentityM(modelMatrix, 0);
    Matrix.translateM(modelMatrix, 0, x, y, z);
    if (rz != 0) Matrix.rotateM(modelMatrix, 0, rz, 0, 0, 1);
    if (ry != 0) Matrix.rotateM(modelMatrix, 0, ry, 0, 1, 0);
    if (rx != 0) Matrix.rotateM(modelMatrix, 0, rx, 1, 0, 0);
    if (sx != 1 || sy != 1 || sz != 1)Matrix.scaleM(modelMatrix, 0, sx, sy, sz);
  }
}

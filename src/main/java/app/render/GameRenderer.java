/*
 * Drives an OpenGL ES 2.0 scene from the GLSurfaceView callbacks. Surface creation builds two
 * shader programs. Each surface change sets the frustum from the surface aspect. Each frame
 * advances mesh loading, adapts a quality value to the measured frame rate, rebuilds the
 * view-projection matrix from the static eyePosition, front and upVector, and then calls
 * drawAllGame. The same static camera vectors feed screen picking (getScreenVector,
 * vectorCrossGroundZ), the VR eye offsets, the camera-relative buttons and the tiled drop field.
 * The static createBuffers overloads turn a mesh's data into float buffers once per mesh.
 */
package app.render;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.game.GameActivity;
import app.util.Prefs;
import app.math.Vector3;
import app.render.GlShaders.TexturedAmbientSpotProgram;
import app.render.GlShaders.WaterProgram;

import static android.opengl.GLES20.*;
import static android.opengl.Matrix.setIdentityM;
import static android.opengl.Matrix.setLookAtM;
import static app.render.GlShaders.ShaderProgram.tempMatrixA;
import static app.render.GlShaders.ShaderProgram.projectionMatrix;
import static app.render.GlShaders.ShaderProgram.rightEyeViewProjectionMatrix;
import static app.render.GlShaders.ShaderProgram.viewProjectionMatrix;
import static app.render.GlShaders.buildModelMatrix;
import static app.render.GlShaders.rotate;
import static app.render.GlShaders.scale;
import static app.render.GlShaders.translate;

public class GameRenderer implements GLSurfaceView.Renderer  {

	/**
	 * Shared camera position. It starts three units up and one back, looking along +y with +z as
	 * up, and is read by setEye, the picking helpers, Button3D.draw and DropField.drawAt.
	 */
	public static float[] eyePosition = {0.0f,-1f,3f}; 
	public static Vector3 upVector = new Vector3(0f,0f,1f);
	public static Vector3 front = new Vector3(0f,1f,0f);

	public final MeshLoader meshLoader = new MeshLoader();
				

	/**
	 * Per-axis multipliers of frustumHalfSize, set in onSurfaceChanged; getScreenVector uses them
	 * to span the same extents as the projection.
	 */
	public static float heightRatio, widthRatio;

	/**
	 * Incremented once per onDrawFrame; it gates the FPS log every 100 frames and the analytics
	 * event every 21000 frames.
	 */
	public static int frame=0;
	/**
	 * fitW keeps the width ratio at 1 and takes precedence over fitH; with both false, each axis
	 * is measured against the mean of width and height.
	 */
	public boolean fitW, fitH;
	
	public TexturedAmbientSpotProgram programTextured_ambiLight_2SpotLight;
	public WaterProgram programWaterTextured3Drop;
		
	public RenderSpeedControl renderSpeedControl = new RenderSpeedControl();

	public boolean calibrationMode = false;
	public float calibrationProgress = 0;
	/**
	 * VR parameters: each eye moves sideways by eyeSdvigValue, and the look direction is bent by
	 * eyeCorrectionMin plus eyeCorrection times the min-max span, e.g. 0.2+0.6*0.2 = 0.32 with the
	 * defaults.
	 */
	float eyeSdvigValue = 0.002f;
	float eyeCorrectionMin = 0.2f;
	float eyeCorrectionMax = 0.4f;
	float eyeCorrection = 0.6f;
	
	public TextureCache texturesCash = new TextureCache();

	public Vector3 osX = new Vector3(1f,0f,0f);
	public Vector3 osY = new Vector3(0f,1f,0f);
	public Vector3 osZ = new Vector3(0f,0f,1f);
	
	public GameRenderer() {
		// A stored value of 0 is treated as no calibration, so the default of 0.6 is kept.
		float eyeCalibration = Prefs.getFloat("eyeCalibration", GameActivity.getActivity());
		if (eyeCalibration!=0){
			eyeCorrection = eyeCalibration;
		}
	}
	/**
	 * Empty here; onDrawFrame calls it each frame before the camera matrices are rebuilt.
	 */
	public void updateLightAndAnother(){
   }
	public void drawAllButtons(){
		
		// Only enabled buttons are drawn, in the order they were added.
		for (Button3D b : all3dButtons){
			if (b.enabled) b.draw();
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		Log.d("GLES", "onSurfaceCreated.");
		// Set the background clear color.
		glClearColor(0.0f, 0.37890625f,  0.5859375f, 0.0f);
		glEnable(GL_DEPTH_TEST);
		glEnable(GL_BLEND); 
		glBlendFunc(GL_SRC_ALPHA,GL_ONE_MINUS_SRC_ALPHA); 
		programWaterTextured3Drop = new WaterProgram();
		programTextured_ambiLight_2SpotLight = new TexturedAmbientSpotProgram();
		programTextured_ambiLight_2SpotLight.use();
	}

	/**
	 * Iterated by both drawAllButtons and clickOnScreen.
	 */
	ArrayList<Button3D> all3dButtons = new ArrayList<GameRenderer.Button3D>();
	
	/**
	 * Takes the same ±0.5 screen coordinates as getScreenVector; every enabled button whose cone
	 * contains the ray fires, so overlapping buttons all get onClick.
	 */
	public void clickOnScreen(float screenX, float screenY) {
		Vector3 toClick = getScreenVector(screenX, screenY);
		toClick.normalize();
		for (Button3D b : all3dButtons){
			if (b.enabled && b.isHit(toClick)){
				b.onClick();
			}
		}
	}
	
	
	
    public Vector3 getPositionOnScreen(float x, float y, float z){
    	// Casts the screen ray from the eye and returns where it meets the horizontal plane at
    	// height z.
    	return vectorCrossGroundZ(getScreenVector(x, y), z);
    }
    public Vector3 vectorCrossGroundZ(final Vector3 firstVector, final float groundZ) {
    	Vector3 direction = new Vector3(firstVector);
    	// Stretches the ray until it has dropped from eye height to groundZ. Example: eye z 3,
    	// groundZ 0, direction z -0.5 gives scale 6, so the ray descends exactly 3. The ray's z
    	// must be nonzero and point toward the plane.
    	float scale = (eyePosition[2]-groundZ)/-(direction.getZ());
    	direction.scale(scale);
    	return new Vector3(eyePosition[0]+direction.getX(),eyePosition[1]+direction.getY(),groundZ);
    }
    /**
     * Gives the unit ray through a screen point, built on the near plane. An x or y of ±0.5
     * reaches the frustum edge, because near-plane half width is frustumHalfSize*widthRatio. This
     * assumes front is unit length and perpendicular to upVector.
     */
    public Vector3 getScreenVector(float x, float y){
    	Vector3 direction = new Vector3(front); direction.scale(near);
    	Vector3 hSide = new Vector3(upVector); hSide.scale(y*2*frustumHalfSize*heightRatio);
    	// wSide is normalized before scaling, so its length depends only on x and the frustum
    	// size, not on near.
    	Vector3 wSide = upVector.cross(direction); wSide.normalize(); wSide.scale(x*2*frustumHalfSize*widthRatio);
    	direction.add(wSide); direction.add(hSide);
    	direction.normalize();
    	return direction;
    }
    
    /**
     * Frustum parameters are read only in onSurfaceChanged and getScreenVector, so changes reach
     * the projection at the next surface change.
     */
    public float frustumHalfSize = 0.05f;
    public float near = 0.1f;
    public float far = 2000.0f;
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		Log.d("GLES", "onSurfaceChanged width"+width+"   height"+height);

		glViewport(0, 0, width, height);
		// Example for 1080x1920 with both flags false: the integer mean is 1500, giving widthRatio
		// 0.72 and heightRatio 1.28; with fitW the result is 1 and about 1.78.
		if(fitW){
			widthRatio = 1f;
			heightRatio = height*1.0f/width;
		}else{
			if(fitH){
				heightRatio = 1f;
				widthRatio = width*1.0f/height;
			}else{
				widthRatio = width*1.f/((width+height)/2);
				heightRatio = height*1.f/((width+height)/2);
			}			
		}
		float left = -frustumHalfSize*widthRatio;
		float right = frustumHalfSize*widthRatio;
		float bottom = -frustumHalfSize*heightRatio;
		float top = frustumHalfSize*heightRatio;
		// setEye multiplies projectionMatrix in, so it must be set before setEye runs.
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
		
		setEye();
	}
	
	@Override
	public void onDrawFrame(GL10 unused) {
		// While the loader is idle this runs on every frame, not just once; otherwise update moves
		// loading forward. Exceptions are printed and drawing continues.
		if(meshLoader.isIdle()){
			try {
				GameActivity.getGameView().gameRenderer.allModelsLoaded();
				if (GameActivity.mainMenu!=null) GameActivity.mainMenu.removeWait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			meshLoader.update();
		}

		frame++;
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		
		try{
			// Failures here are reported and swallowed, so timing problems never stop the frame
			// from drawing.
			renderSpeedControl.update();	
			// tmpTime is summed over 100 frames, so dividing by 100 gives the mean milliseconds
			// per frame.
			if (frame%100==0){
				Log.i("FPS", ""+renderSpeedControl.getLastFps()+"  fps. avg.   quality="+renderSpeedControl.quality+"     tmpTime="+(tmpTime/100)+"     tmpTime2="+(tmpTime2/100));
				tmpTime = 0;
				tmpTime2 = 0;
			}
		}catch(Throwable t){
			GameActivity.getMyAnalitics().reportExceptionInThread(t, "GLThread_renderSpeedControl");
		}
		long start=0, end=0;

		try{
			updateLightAndAnother();
			// Always writes viewProjectionMatrix; outside VR this is the only view used.
			correctEye(true);
			// In VR the right eye goes to rightEyeViewProjectionMatrix, and each draw repeats in the
			// right half.
			if (GameActivity.VR_MODE) correctEye(false);
			// Only drawAllGame is timed; the total feeds the 100-frame average logged above.
			start = System.currentTimeMillis();
			drawAllGame();
			end = System.currentTimeMillis();
			tmpTime+=end-start;
		}catch (Exception  | Error e){
			GameActivity.getMyAnalitics().reportExceptionInThread(e, "Renderer|drawGame()");
		}
	}
	
	//the time spent on opengl operations
	long tmpTime = 0;
	long tmpTime2 = 0;


	/**
	 * Empty here; it is the step onDrawFrame times and wraps in the error report.
	 */
	public void drawAllGame(){
	}
	// In VR mode the eye is shifted sideways and the target corrected for the left or right view
	void correctEye(final boolean left){
		// eyeSide is the unit cross of up and front, negated for the left eye, so the two eyes
		// shift in opposite directions by eyeSdvigValue.
		if (GameActivity.VR_MODE){
			Vector3 eyeSide = upVector.cross(front);
			eyeSide.normalize();
			if (left){ eyeSide.scale(-1f); }
			float[] eye = new float[]{eyePosition[0]-eyeSide.getX()*eyeSdvigValue, eyePosition[1]-eyeSide.getY()*eyeSdvigValue, eyePosition[2]-eyeSide.getZ()*eyeSdvigValue};
			Vector3 target = new Vector3(front);
			// The look direction moves toward the same side as the eye, but far more: with the
			// defaults, 0.32 against the 0.002 eye shift.
			eyeSide.scale(-(eyeCorrectionMin+eyeCorrection*(eyeCorrectionMax-eyeCorrectionMin)));
			target.add(eyeSide);
			// The target is a direction, so it is added to the shifted eye to get an absolute
			// look-at point.
			float[] lookAt = new float[]{eye[0]+target.getX(), eye[1]+target.getY(), eye[2]+target.getZ()};
			if (left){
				setEye(eye, lookAt, upVector);
			}else{
				// The right eye goes to rightEyeViewProjectionMatrix, so the left eye's
				// viewProjectionMatrix stays intact.
				setRightEye(eye, lookAt, upVector);
			}
		}else{
			// Without VR this matches setEye(): the camera looks one unit along front from
			// eyePosition.
			float[] lookAt = new float[]{eyePosition[0]+front.getX(), eyePosition[1]+front.getY(), eyePosition[2]+front.getZ()};
			setEye(eyePosition, lookAt, upVector);
		}
	}
	
    public void setEye(){
    	// tempMatrixA is static scratch space shared by all four setters, so its contents are
    	// valid only until the next setter call.
    	float[] target = {eyePosition[0]+front.getX(), eyePosition[1]+front.getY(), eyePosition[2]+front.getZ()};
    	setLookAtM(tempMatrixA, 0, eyePosition[0], eyePosition[1], eyePosition[2], 
    			target[0], target[1], target[2],  
    			upVector.getX(), upVector.getY(), upVector.getZ());
    	
    	// Order matters: the projection times the view gives clip space from world space.
    	Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, tempMatrixA, 0);
    }
    /**
     * Same as setEye() but writes the right-eye matrix, leaving viewProjectionMatrix untouched.
     */
    public void setRightEye(){
    	float[] target = {eyePosition[0]+front.getX(), eyePosition[1]+front.getY(), eyePosition[2]+front.getZ()};
    	setLookAtM(tempMatrixA, 0, eyePosition[0], eyePosition[1], eyePosition[2], 
    			target[0], target[1], target[2],  
    			upVector.getX(), upVector.getY(), upVector.getZ());
    	
    	Matrix.multiplyMM(rightEyeViewProjectionMatrix, 0, projectionMatrix, 0, tempMatrixA, 0);
    }
    public void setRightEye(float[] eye, float[] target, Vector3 up){

    	setLookAtM(tempMatrixA, 0, eye[0], eye[1], eye[2], 
    			target[0], target[1], target[2],  
    			up.getX(), up.getY(), up.getZ());
    	
    	Matrix.multiplyMM(rightEyeViewProjectionMatrix, 0, projectionMatrix, 0, tempMatrixA, 0);
    }
    public void setEye(float[] eye, float[] target, Vector3 up){
    	setLookAtM(tempMatrixA, 0, eye[0], eye[1], eye[2], 
    			target[0], target[1], target[2],  
    			up.getX(), up.getY(), up.getZ());
    	
    	Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, tempMatrixA, 0);
    }
    
    /**
     * These overloads default invertNorm to false and textureScale to 1, and expand a scalar scale
     * into a uniform three-axis array.
     */
    public static void createBuffers(List<Mesh> meshList, float scale, Integer options){createBuffers(meshList, scale, options, false);}
    public static void createBuffers(List<Mesh> meshList, float scale, Integer options, boolean invertNorm){createBuffers(meshList, scale, options, invertNorm, 1);}
    public static void createBuffers(List<Mesh> meshList, float scale, Integer options, boolean invertNorm, float textureScale) {
    	for (Mesh m : meshList){
    		createBuffers(m, scale, options, invertNorm, textureScale);
    	}
    }

    public static void createBuffers(Mesh mesh, float scale, Integer options){createBuffers(mesh, new float[]{scale,scale,scale}, options);}
    public static void createBuffers(Mesh mesh, float scale, Integer options, boolean invertNorm){createBuffers(mesh, new float[]{scale,scale,scale}, options, invertNorm);}
    public static void createBuffers(Mesh mesh, float scale, Integer options, boolean invertNorm, float textureScale){createBuffers(mesh, new float[]{scale,scale,scale}, options, invertNorm, textureScale);}
	public static void createBuffers(Mesh mesh, float[] scale, Integer options){
		createBuffers(mesh, scale, options, false);
	}
	public static void createBuffers(Mesh mesh, float[] scale, Integer options, boolean invertNorm){
		createBuffers(mesh, scale, options, invertNorm, 1);
	}
	public static void createBuffers(Mesh mesh, float[] scale, Integer options, boolean invertNorm, float textureScale){
		// A mesh that already has vertex coordinates is skipped entirely, so shared meshes are
		// never scaled or flipped twice.
		if (mesh.mVertexCoords != null){
			return;
		}
		// Arrays are built and edited before createFloatBuffers, so the buffers capture the
		// scaled, flipped and rescaled values; a null scale skips scaling.
		mesh.createArrays();
		if (scale!=null) Mesh.preScale(mesh, scale);
		if (invertNorm){
			for (int i=0; i<mesh.normalVertices.length; i++){
				mesh.normalVertices[i] *= -1;
			}
		}
		// Every texture coordinate is multiplied, e.g. 0.5 becomes 1.0 with textureScale 2; a
		// value of 1 skips the loop.
		if (textureScale!=1){
			for (int i=0; i<mesh.textureVertices.length; i++){
				mesh.textureVertices[i] *= textureScale;
			}
		}
		mesh.createFloatBuffers();
	}
	public void allModelsLoaded(){
		// onDrawFrame calls this again on every frame while the loader is idle, so removeWait runs
		// repeatedly.
		if (GameActivity.mainMenu!=null) GameActivity.mainMenu.removeWait();
	}
	
	/**
	 * The button is placed by an offset from the eye and picked by direction, so it follows the
	 * camera's position but not its rotation.
	 */
	public abstract class Button3D{
		float[] modelMatrix;
		public boolean enabled;
		float offsetX,offsetY,offsetZ;
		float radius;
		float angle;
		float scaleX, scaleY, scaleZ;
		Model3D model;
		void draw(){
			setIdentityM(modelMatrix, 0);
			translate(eyePosition[0] + offsetX, eyePosition[1] + offsetY, eyePosition[2] + offsetZ, modelMatrix);
			// angle is multiplied by 360 before rotation, so 0.25 becomes 90.
			rotate(0f, angle*360f, 0f, modelMatrix);
			scale(scaleX, scaleY, scaleZ, modelMatrix);
			Mesh mesh = model.meshes.get(0);
		}
		/**
		 * Compares the unit offset direction with the unit click ray; the distance between the two
		 * unit vectors is below radius only within a small cone, roughly radius radians wide for
		 * small values.
		 */
		boolean isHit(Vector3 forward){
			Vector3 vTmp = new Vector3(offsetX , offsetY, offsetZ);
			vTmp.normalize();
			vTmp.subtract(forward);
			return (vTmp.length()<radius);
		}
		public abstract void onClick();
	}
	/**
	 * Holds one placed instance of a model mesh. colorData is cloned, so changing an instance's
	 * colour leaves the model's array unchanged.
	 */
	public abstract class DrawableObject{
		public float[] colorData;
		float[] matrix;
		public Model3D model;
		public int modelIndex;
		public TextureCache.TextureKey texture;

		public DrawableObject(Model3D model, int modelIndex, TextureCache.TextureKey texture, float px, float py, float pz, float sx, float sy, float sz, float ax, float ay, float az) {
			matrix = new float[16];
			this.model = model;
			this.modelIndex = modelIndex;
			this.texture = texture;
			setTransform(px, py, pz, sx, sy, sz, ax, ay, az);
			if (model.color != null) colorData = model.color.clone();
		}
		public DrawableObject(Model3D model, int modelIndex, TextureCache.TextureKey texture, float[] matrix) {
			this.matrix = new float[16];
			this.model = model;
			this.modelIndex = modelIndex;
			this.texture = texture;
			// The passed array is kept by reference, so a later setTransform writes into the
			// caller's matrix.
			this.matrix = matrix;
			if (model.color != null) colorData = model.color.clone();
		}
		public void setTransform(float px, float py, float pz, float sx, float sy, float sz, float ax, float ay, float az){
			// Reorders the arguments: setTransform takes position, scale, angles, while
			// buildModelMatrix takes position, angles, scale.
			buildModelMatrix(matrix, px, py, pz,  ax, ay, az, sx, sy, sz);
		}
	}
	public class DrawableWithData extends DrawableObject{
		/**
		 * Extra per-instance point data; DropField passes null.
		 */
		public float[][] points;
		public DrawableWithData(Model3D model, int modelIndex, TextureCache.TextureKey texture, float[] matrix, float[][] points) {
			super(model, modelIndex, texture, matrix);
			this.points = points;
		}
		public DrawableWithData(Model3D model, int modelIndex, TextureCache.TextureKey texture, float px, float py,float pz,
				float sx, float sy, float sz, float ax, float ay, float az, float[][] points) {
			super(model, modelIndex, texture, px, py, pz, sx, sy, sz, ax, ay, az);
			this.points = points;
		}
	}
	/**
	 * Divides the first three components in place by their length; a zero vector gives NaN
	 * components.
	 */
	public static void normalize(double[] res){
		double dlina = dlinaVectora(res);
		res[0]/=dlina;
		res[1]/=dlina;
		res[2]/=dlina;
	}
	public static void normalize(float[] res){
		double dlina = dlinaVectora(res);
		res[0] = (float) (res[0]/dlina);
		res[1] = (float) (res[1]/dlina);
		res[2] = (float) (res[2]/dlina);
	}
	/**
	 * Returns a new array holding op1 × op2, e.g. (1,0,0)×(0,1,0) = (0,0,1).
	 */
	public static double[] vectornoeUmnozenie(double[] op1, double[] op2){
		double xTmpRez = op1[1]*op2[2] - op1[2]*op2[1];
		double yTmpRez = op1[2]*op2[0] - op1[0]*op2[2];
		double zTmpRez = op1[0]*op2[1] - op1[1]*op2[0];
		return new double[]{xTmpRez, yTmpRez, zTmpRez};
	}
	
	public static float[] vectornoeUmnozenie(float[] op1, float[] op2){
		double xTmpRez = op1[1]*op2[2] - op1[2]*op2[1];
		double yTmpRez = op1[2]*op2[0] - op1[0]*op2[2];
		double zTmpRez = op1[0]*op2[1] - op1[1]*op2[0];
		return new float[]{(float) xTmpRez, (float) yTmpRez, (float) zTmpRez};
	}
	/**
	 * Euclidean length of the first three components only.
	 */
	public static double dlinaVectora(double[] vector){
		return Math.sqrt(vector[0]*vector[0]+vector[1]*vector[1]+vector[2]*vector[2]);
	}
	public static double dlinaVectora(float[] vector){
		return Math.sqrt(vector[0]*vector[0]+vector[1]*vector[1]+vector[2]*vector[2]);
	}
	
	/**
	 * Keeps the last windowSize frame timestamps, derives fps from them, and eases quality toward
	 * a target that the fps band and frame-gap spikes push up or down.
	 */
	public class RenderSpeedControl {
		private final int windowSize = 20;
	    final LinkedList<Long> frameTimes = new LinkedList<Long>();
	    private final float adjustStep = 0.01f;
	    private float targetQuality = 0.5f;
	    public float quality = 0.5f;
	    //set your fps interval here
	    private final int minFps = 24;
	    private final int maxFps = 29;
	    private int lastFps = 1;
	    void update(){
	    	lastFps = measureFps();
	    	if(GameRenderer.frame%21000==0){
	    		GameActivity.getMyAnalitics().sendEvent("FPS", ""+lastFps+"fps");
	    	}
	    	// Below 24 fps the target drops by 0.01, above 29 it rises by 0.01, and 24 to 29
	    	// holds; both directions are clamped to [0,1].
	    	if (lastFps < minFps) {
	    		// decrease quality
	    		targetQuality = Math.max(0f, targetQuality-adjustStep);
	    	}else if (lastFps > maxFps) {
	    		// increase quality up to 1 max
	    		targetQuality = Math.min(1f, targetQuality+adjustStep);
	    	}
	    	
	    	// With at least three samples, a gap over 50 ms between the last two frames cuts the
	    	// target by 0.1. A gap over 1 s also empties the window, so a pause stops skewing
	    	// later fps readings.
	    	if(frameTimes.size()>2 && frameTimes.get(frameTimes.size()-1)-frameTimes.get(frameTimes.size()-2)>50){
	    		targetQuality = Math.max(0f, targetQuality-0.1f);
	    		if(frameTimes.get(frameTimes.size()-1)-frameTimes.get(frameTimes.size()-2)>1000)frameTimes.clear();
	    		
	    	}
	    	// Moves 1% of the remaining distance each frame, e.g. quality 0.5 toward target 1
	    	// becomes 0.505.
	    	quality+=(targetQuality-quality)*adjustStep;
	    }
	    int measureFps() {
	    	synchronized(this) {
	    		frameTimes.add(System.currentTimeMillis());
	    		if (frameTimes.size() > windowSize) {
	    			frameTimes.removeFirst();
	    		}
	    		// Divides the window's time span by the sample count, using integer division.
	    		// Example: 20 stamps spanning 760 ms give a delay of 38 and 26 fps. A zero delay,
	    		// as with a single sample, counts as 1 and gives 1000.
	    		int delay = (int) Math.abs((frameTimes.getFirst() - frameTimes
	    				.getLast()) / frameTimes.size());
	    		return 1000 /  (delay<=0?1:delay);
	    	}
	    }
	    public int getLastFps() {
	    	return lastFps;
	    }
	}
	/**
	 * Tiles a plane mesh over a rows×columns grid of cells around a center and feeds WaterProgram
	 * with time phases and three drop positions whose heights decay on each draw.
	 */
	public class DropField{
		public Model3D model;
		public float[] color = {1f,1f,1f,1f};
		public int rows = 1;
		public int columns = 1;
		public float baseZ;
		public float cellSize = 8;
		public float rotationSpeed = 0.003f;
		/**
		 * These are computed once from the initial cellSize; assigning cellSize later does not
		 * update them.
		 */
		public float dropSize = cellSize/10;
		public float rotationPeriod=300f;
		public float halfCell = cellSize/2;
		public float halfDrop = dropSize/2;
		public float wobblePeriod=100f;
		public float dropHeight = 0.2f;
		public float decay=0.98f;
		public float[][] dropPositions = {{0f,0f,0f},{0f,0f,0f},{0f,0f,0f}};
		ArrayList<DrawableObject> sprites = new ArrayList<GameRenderer.DrawableObject>();
		int dropIndex;
		public DropField(int bufferScale){
			model = new Model3D(meshLoader, "standart_figures", "plane_1x1", 1f, color, -1, bufferScale);
		}
		/**
		 * A ring of three slots: a fourth drop overwrites the oldest and restarts its height at
		 * dropHeight.
		 */
		public void addDrop(float x, float y){
			dropPositions[dropIndex][0] = x;
			dropPositions[dropIndex][1] = y;
			dropPositions[dropIndex][2] = dropHeight;
			dropIndex = (dropIndex + 1) % 3;
		}
		public void drawAt(TextureCache.TextureKey texture){
			float[] eyeCenter = new float[]{(eyePosition[0]+front.getX()), (eyePosition[1]+front.getY()), (eyePosition[2]+front.getZ())};
			// Snaps the point one unit ahead of the eye onto the cell grid, truncating toward
			// zero: 13.7 becomes 8 and -13.7 becomes -8 with cellSize 8.
			draw(texture, new float[]{(int)eyeCenter[0]/((int)cellSize)*(int)cellSize, (int)eyeCenter[1]/(int)cellSize*(int)cellSize});
		}
		public void draw(TextureCache.TextureKey texture, float[] center){

	        // Java's % keeps the negated time in (-60π, 0], and adding 60π gives a phase in (0,
	        // 60π] that stays small enough for float precision.
	        float fazaW = (float) ((-(System.currentTimeMillis()%1000000000)/(double) rotationPeriod)%(Math.PI*60f ) + Math.PI*60f);
	        WaterProgram.setFonParams(fazaW, rotationSpeed, dropSize);

	        float fazaDrop = (float) ((-(System.currentTimeMillis()%1000000000)/(double) wobblePeriod)%(Math.PI*2) +Math.PI*2);
	        WaterProgram.setDropParams(halfCell, halfDrop, fazaDrop);
	        // Decay is applied per draw call, not per unit of time; a height of 0.2 falls to about
	        // 0.1 after 35 draws.
	        dropPositions[0][2]*=decay;dropPositions[1][2]*=decay;dropPositions[2][2]*=decay;
	        WaterProgram.setDrop0Params(dropPositions[0][0], dropPositions[0][1], dropPositions[0][2]);
	        WaterProgram.setDrop1Params(dropPositions[1][0], dropPositions[1][1], dropPositions[1][2]);
	        WaterProgram.setDrop2Params(dropPositions[2][0], dropPositions[2][1], dropPositions[2][2]);
	        
	        // The list is rebuilt only when the grid size changes; otherwise each sprite at index
	        // columns*i+j is moved in place.
	        if (sprites.size()!=rows*columns) sprites.clear();
	        for (int i=0; i<rows; i++){
	        	for (int j=0; j<columns; j++){
	        		// Integer division centers the grid: 3 columns give offsets -1, 0 and 1 cells,
	        		// and 4 give -2 to 1.
	        		float spriteX = center[0]+cellSize*(j-columns/2);
	        		float spriteY = center[1]+cellSize*(i-rows/2);
	        		if (sprites.size()<rows*columns){
	        			sprites.add(new DrawableWithData(model, 0, texture, spriteX, spriteY, baseZ, cellSize, cellSize, cellSize, 0, 0, 0, null));
	        		}else{
	        			sprites.get(columns*i+j).setTransform(spriteX, spriteY, baseZ, cellSize, cellSize, cellSize, 0, 0, 0);
	        			sprites.get(columns*i+j).texture = texture;
	        		}
	        	}
	        }

	        // Draws with whichever program is current at the time of the call.
	        GlShaders.currentProgram.drawAll(sprites);
		}
	}
}

/*
 * Base activity for the game, whose state lives mostly in static fields so that other classes
 * reach the current activity, game view, sound, ads, crash reporter and level through static
 * getters. onCreate builds a root frame with the game view at the bottom and a menu frame above
 * it, installs crash reporting, and looks up the accelerometer and gyroscope. onResume and onPause
 * start and stop the timer thread, the sensor listeners and the background pool, and onResume
 * shows either the main menu or a pause screen. Overlays push themselves on activeViewStack, which
 * back presses and configuration changes walk from the top. The gravity and gyro listeners fuse
 * sensor samples into a set of orientation axes, and an ads overlay sequences an interstitial
 * before a level is created.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.level.GameLevel;
import app.math.Vector3;
import app.render.GameView;
import app.ui.paint.LayerView;
import app.ui.paint.MainMenu;
import app.ui.paint.MenuPanel;
import app.ui.paint.PauseScreen;
import app.util.BitmapUtil;
import app.util.Prefs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class GameActivity extends Activity {
	/**
	 * Level currently loaded; isLevelStarted and onResume read it to choose between the pause
	 * screen and the menu, and step() dereferences it without a check.
	 */
	public static GameLevel anyLevel;
	public static boolean VR_MODE = false;
	public FrameLayout frameForMenu;
	 public static MainMenu mainMenu;
	 public static LayerView score;
    static GyroListener gyroListener;
    static GravityListener gravityListener;
  
    /**
     * Sums the stored scores of every level below the current one, e.g. with current level 3 it
     * adds levels 0, 1 and 2; updateScoreAllLevels computes the same sum from the same keys.
     */
    public int getScoreAllLevels() {
        int sum=0;
        for(int level = 0;level<getCurrentLevel();level++){
            sum+=getLevelScore(level);
        }
        return sum;
    }


    private static CrashReporter myAnalitics;
	private static TimerThread myTimer;
	private static RatesClient netServices;
	private final static ArrayList<MenuPanel> allMovable = new ArrayList<MenuPanel>();
    /**
     * Open overlays, with the top at the end; onBackPressed forwards to the last entry,
     * clearActiveStack removes from the end, and entries such as PauseMenu add and remove
     * themselves.
     */
    private static final ArrayList<ActiveView> activeViewStack =new ArrayList<>();
    public static ControlType controlType = ControlType.buttonsAndSwipes;


    /**
     * Scores are stored per level under the keys "level_0", "level_1" and so on.
     */
    public int getLevelScore(int levelId) {
        return Prefs.getInt("level_" + levelId, getActivity());
    }

    public static interface ActiveView {
        public void remove();
        public void backPressed();
    }

    public static enum ControlType {
        buttons,
        swipes,
        buttonsAndSwipes
    }

	private static GameView gameView;
	private static FrameLayout mainFrame;
	private static Activity activity;
	private static int screenW;
	private static int screenH;
	private static SoundManager soundManager;
    public static String analiticsId;
    public static String admobInterstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static AdControl adsControl;
    public static AdsOverlay adsPrepare;
    private static ExecutorService executorService;
    Sensor sensorGravity, sensorGyro;
    SensorManager sensorManager;

    /**
     * adsControl is static and replaced each time an instance is built, so the newest activity's
     * onCreate and lifecycle calls go to its own AdControl.
     */
    public GameActivity(){
		System.out.println("MainActivity ActivityAbstract");
        adsControl = new AdControl();
	}
	/**
	 * Must run after myAnalitics is assigned, since the handler dereferences it for every uncaught
	 * throwable. The handler reports it, then passes it on to the handler it replaced (on Android
	 * the one that ends the process), so a crash doesn't leave a frozen app. A later activity
	 * keeps the catcher already set, so a throwable is reported once.
	 */
	private void addThrowableCatcher() {
        if (throwableCatcher != null && Thread.getDefaultUncaughtExceptionHandler() == throwableCatcher) return;
        final Thread.UncaughtExceptionHandler replaced = Thread.getDefaultUncaughtExceptionHandler();
        throwableCatcher = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable ex) {
                myAnalitics.reportException(ex);
                if (replaced != null) replaced.uncaughtException(thread, ex);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(throwableCatcher);
    }
    private static Thread.UncaughtExceptionHandler throwableCatcher;

    /**
     * Prints the trace to standard error, then returns it trimmed to start at the first "Caused
     * by" line; when there is none, indexOf gives -1, which is clamped to 0, so the whole trace is
     * kept. A null throwable yields only the header.
     */
    public static String errorToString(Throwable throwable) {
    	String err = "Exception|Error: \n";
        if(throwable!=null){
        	throwable.printStackTrace();
       	    final Writer sw = new StringWriter();
        	throwable.printStackTrace(new PrintWriter(sw));
       		err = "Exception|Error: \n"+sw.toString().substring(Math.max(0,sw.toString().indexOf("Caused by")));
        }
        return err;
    }

    /**
     * Submits to a lazily created pool of 10 threads, which is rebuilt after stopAllThreads has
     * shut it down. If the pool rejects the task, the pool is replaced but the task is not
     * resubmitted, and the returned future is null.
     */
    public static Future<?> runIt(Callable<?> task){
    	if(executorService==null||executorService.isShutdown()) executorService = Executors.newFixedThreadPool(10);
    	Future<?> future = null;
    	try {
			future = executorService.submit(task);
		} catch (RejectedExecutionException e) {
			executorService.shutdownNow();
			executorService = Executors.newFixedThreadPool(10);
		}
    	return future;
    }

    /**
     * Same pool handling as the Callable overload; a rejected runnable is dropped.
     */
    public static void runIt(Runnable runnable) {
    	if(executorService==null||executorService.isShutdown()) executorService = Executors.newFixedThreadPool(10);
    	try {
			executorService.execute(runnable);
		} catch (RejectedExecutionException e) {
			executorService.shutdownNow();
			executorService = Executors.newFixedThreadPool(10);
		}
    }
    
    /**
     * Called from onPause; the next runIt sees the pool shut down and builds a fresh one.
     */
    private void stopAllThreads() {
  		executorService.shutdownNow();
	}

	public static RatesClient getNetServices(){
		return netServices;
	}
	public static TimerThread getMyTimer(){
		return myTimer;
	}

    public static ArrayList<ActiveView> getActiveViewStack() {
        return activeViewStack;
    }
    public static ArrayList<MenuPanel> getAllMovable() {
        return allMovable;
    }

    public static GameLevel getLevel() {
        return anyLevel;
    }

	public static GameView getGameView() {
		return gameView;
	}

	public static FrameLayout getMainFrame() {
		return mainFrame;
	}

	public static int getScreenW() {
		return screenW;
	}
	public static int getScreenH() {
		return screenH;
	}
	public static SoundManager getSound() {
		return soundManager;
	}


	public static AdControl getAdsControl() {
		return adsControl;
	}


	public static CrashReporter getMyAnalitics() {
		return myAnalitics;
	}


	public static GameActivity getActivity() {
		return (GameActivity) activity;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mainFrame = new FrameLayout(this);
		setContentView(mainFrame);
        // activity must be set before anything that reaches getActivity() or Prefs through it.
        activity = this;
        // The crash reporter must exist before the catcher is installed, because the handler calls
        // it for every uncaught throwable.
        myAnalitics = new CrashReporter();
        addThrowableCatcher();

        netServices = new RatesClient();
        soundManager = new SoundManager();
        // Stores the size in the statics that the score label and PauseMenu read for their layout.
        getScreenSize();
        gameView = createGameView();
        // Index 0 keeps the game view beneath every child added later, including frameForMenu and
        // the score label.
        mainFrame.addView(gameView, 0);
        frameForMenu = new FrameLayout(this);
        mainFrame.addView(frameForMenu);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without that sensor; enableGravity and
        // enableGyro then skip registration.
        sensorGravity = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorGyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        adsControl.onCreate();
    }

    /**
     * Subclasses return their game view here; onCreate adds the result to the root frame.
     */
    protected GameView createGameView(){
        return null;
    }
    /**
     * A missing login becomes the empty string, so callers never receive null.
     */
    public static String getLogin(){
    	String login = Prefs.getString("login",activity);
    	if(login==null) login= "";
        return login;
    }

    /**
     * Listeners are created lazily and kept in static fields, so their filtered state survives
     * across activity instances and across register and unregister calls.
     */
    public static GravityListener getGravityListener(){
    	if(gravityListener ==null)
    		gravityListener = new GravityListener();
    	return  gravityListener;
    }
    public static GyroListener getGyroListener(){
    	if(gyroListener ==null)
    		gyroListener = new GyroListener();
    	return  gyroListener;
    }
    /**
     * Registers at game rate; the enabled flag is set only when a sensor was found.
     */
    void enableGravity(){
		if(sensorGravity!= null) {
			sensorManager.registerListener(getGravityListener(), sensorGravity, SensorManager.SENSOR_DELAY_GAME);
			getGravityListener().enabled =true;
		}
    }
    void disableGravity(){
		if(sensorManager!= null) {
			sensorManager.unregisterListener(getGravityListener());
			getGravityListener().enabled =false;
		}
    }


    void enableGyro(){
		if(sensorGyro!=null && sensorManager!=null){
			sensorManager.registerListener(GameActivity.getGyroListener(), sensorGyro, SensorManager.SENSOR_DELAY_GAME);
			GameActivity.getGyroListener().receiving = true;
		}
    }
    void disableGyro(){
		if(sensorManager != null) {
			sensorManager.unregisterListener(getGyroListener());
			getGyroListener().receiving = false;
		}
    }

	/**
	 * Estimates the gravity direction as a unit vector. Each accelerometer sample nudges the
	 * estimate toward the sample's direction, weighted down when the sample looks like motion
	 * rather than gravity, and the result then steers the gyro axes.
	 */
	public static class GravityListener implements SensorEventListener {
        public boolean enabled=false;
        /**
         * Unit vector in sensor coordinates, starting along +Z.
         */
        public Vector3 gravity = new Vector3(0,0,1);
		float gain = 1.0f;
		float baseLength = 0;
		float smoothedLength;
        Vector3 lowPass = new Vector3(0,0,0);


        /**
         * Returns a new vector with the components reordered as (y, z, x); the stored vector
         * itself is not handed out.
         */
        public Vector3 getGravity(){
			return new Vector3(gravity.getY(), gravity.getZ(), gravity.getX());
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				Vector3 acc = new Vector3(event.values[0], event.values[1], event.values[2]);

				Sensor mySensor = event.sensor;

				if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {

					// Isolate the force of gravity with the low-pass filter.
					float ml = acc.length();
					// baseLength follows the raw magnitude as a 5% running average, seeded by the
					// first sample, and serves as the reference for how hard the device is being
					// shaken.
					if(baseLength==0) baseLength = ml;
					else {
						baseLength =baseLength + ((ml-baseLength)*0.05f);
					}
					// After normalizing and subtracting, acc holds the deviation of this sample's
					// direction from the current gravity estimate.
					acc.normalize();
					acc.subtract(gravity);
					Vector3 currentLow = new Vector3(acc);
					currentLow.scale(-1);
					// lowPass still holds the previous sample's deviation, so after the negated
					// current deviation is added, its length lowL measures how much the deviation
					// changed between samples; it is then overwritten with the current deviation
					// for the next call.
					lowPass.add(currentLow);


					float ll = acc.length();
					float lowL = lowPass.length();
					lowPass.setX(acc.getX());
                    lowPass.setY(acc.getY());
                    lowPass.setZ(acc.getZ());
					// smoothedLength is a 5% running average of that change.
					smoothedLength =smoothedLength+ ((lowL-smoothedLength)*0.05f);
					float facD = 1;
					// facD grows with the square of the current deviation relative to the typical
					// change: ll at twice smoothedLength gives 1.0 squared = 1, and ll equal to it
					// gives 0.25, clamped to [0.03, 1]. Until smoothedLength becomes positive, the
					// full weight of 1 is used.
					if(smoothedLength>0){
						facD = ll/smoothedLength;
						facD = facD*0.5f*(facD*0.5f);
						facD = Math.min(1, facD);
						facD =Math.max(0.03f, facD);
					}

					// facD2 lowers trust when the magnitude departs from baseLength: 10% off gives
					// 1 - 0.5 = 0.5, and 18% or more reaches the 0.9 cap, leaving 0.1.
					float facD2 = 1-Math.min(0.9f,Math.abs(ml-baseLength)/baseLength*5f);
                    acc.scale(gain*facD*facD2);

				} else {
                    // Any other sensor type adds its raw values at half gain.
                    acc.scale(gain * 0.5f);
                }
                // Adding the weighted deviation and renormalizing moves the estimate part of the
                // way toward the sample direction while keeping it at unit length.
                gravity.add(acc);
                gravity.normalize();

                // Gravity corrects the gyro axes only once the gyro listener is receiving.
                if(GameActivity.getGyroListener().receiving) GameActivity.getGyroListener().applyRotation(getGravity());
			}catch (Throwable e){
				GameActivity.getMyAnalitics().reportException(e);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}

	/**
	 * Tracks three orientation axes that are turned by integrated gyroscope rates, while
	 * applyRotation pulls axisZ toward the measured gravity to limit drift.
	 */
	public static class GyroListener implements SensorEventListener {

        public boolean receiving=false;

        public Vector3 axisZ,axisY,axisX;

		public GyroListener(){
			axisZ = new Vector3(0,0,1);
			axisY = new Vector3(0,1,0);
			axisX = new Vector3(1,0,0);

		}

		/**
		 * Turns all three axes around the vector perpendicular to zVec and axisZ by 5% of the
		 * angle between them, e.g. a 20 degree gap closes by 1 degree per call. A zero angle
		 * returns early, since the cross product would then have no direction. The lock is shared
		 * with onSensorChanged so that the three axes turn together.
		 */
		void applyRotation(Vector3 zVec){

			float gZ = zVec.angleTo(axisZ);
			if(gZ==0) return;
			Vector3 norm  = zVec.vectorProduct(axisZ);
			float factor = 0.05f;
			synchronized (this){
				axisX.rotate(norm,gZ*factor);
				axisY.rotate(norm,gZ*factor);
				axisZ.rotate(norm,gZ*factor);
			}


		}

		private float[] rawGyro = new float[3];

		/**
		 * Sensor timestamps are in nanoseconds; this factor converts them to seconds.
		 */
		private static final float NS2S = 1.0f / 1000000000.0f;
		private long lastTimestamp;

		// Converts an angular velocity sample into a rotation vector (quaternion) over the given time factor.
		private void integrateRotation(float[] in, float[] out, float timeFactor) {
			float[] axis = new float[3];

			// The length of the rate vector is the angular speed in rad/s. Below the threshold the
			// axis stays zero, so the vector part is zero and out[3] is close to 1.
			float rad = (float) Math.sqrt(in[0] * in[0] + in[1] * in[1] + in[2] * in[2]);
			if (rad > 0.000000001f) {
				axis[0] = in[0] / rad;
				axis[1] = in[1] / rad;
				axis[2] = in[2] / rad;
			}
			// Called with half of dT, so s and c are the sine and cosine of half the turned angle,
			// as a unit quaternion needs: at 2 rad/s over 0.02 s the turn is 0.04 rad and d =
			// 0.02.
			double d = rad * timeFactor;
			float s = (float) Math.sin(d);
			float c = (float) Math.cos(d);
			out[0] = axis[0] * s;
			out[1] = axis[1] * s;
			out[2] = axis[2] * s;
			out[3] = c;
		}


		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
            try {
				float[] deltaRotationVector4 = new float[4];
				// The first sample only records its timestamp; the all-zero vector then gives the
				// identity matrix and zero angles, so the axes are not turned.
				if (lastTimestamp != 0) {

					final float dT = (sensorEvent.timestamp - lastTimestamp) * NS2S;

					System.arraycopy(sensorEvent.values, 0, rawGyro, 0, 3);
					integrateRotation(rawGyro, deltaRotationVector4, dT / 2.0f);

				}
				lastTimestamp = sensorEvent.timestamp;

				float[] deltaRotationMatrix = new float[9];
				SensorManager.getRotationMatrixFromVector(deltaRotationMatrix, deltaRotationVector4);

				float[] orientation = new float[3];
				// getOrientation yields azimuth, pitch and roll. Here pitch turns the axes around
				// axisZ, roll around axisX and azimuth around axisY, applied in that order.
				SensorManager.getOrientation(deltaRotationMatrix, orientation);
				synchronized (this) {
					axisX.rotate(axisZ, -orientation[1]);
					axisY.rotate(axisZ, -orientation[1]);
					axisZ.rotate(axisZ, -orientation[1]);

					axisX.rotate(axisX, -orientation[2]);
					axisY.rotate(axisX, -orientation[2]);
					axisZ.rotate(axisX, -orientation[2]);

					axisX.rotate(axisY, orientation[0]);
					axisY.rotate(axisY, orientation[0]);
					axisZ.rotate(axisY, orientation[0]);
				}
				// Renormalizing after every sample keeps rounding errors from changing the axis
				// lengths.
				axisX.normalize();
				axisY.normalize();
				axisZ.normalize();


				receiving = true;
			}catch (Throwable e){
				GameActivity.getMyAnalitics().reportException(e);
			}
        }

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
	
	/**
	 * Covers the screen with a black view that can be dimmed while an interstitial is offered,
	 * then hands over to creating the level.
	 */
	public class AdsOverlay{
		public View overlayView;
		public float overlayAlpha=0;
		Thread worker;
		/**
		 * The view is added last to the main frame, so it lies above the game view and the menu
		 * frame added in onCreate.
		 */
		public AdsOverlay(){
			overlayView = new View(getActivity());
			getMainFrame().addView(overlayView);
		}
		/**
		 * alpha is used directly as a 0-255 alpha channel, e.g. 128 gives half-transparent black;
		 * the color is applied on the UI thread.
		 */
		public void setOverlayAlpha(float alpha){
			overlayAlpha = alpha;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("TMP", "setBackgroundColor=" + overlayAlpha);
						overlayView.setBackgroundColor(Color.argb((int) overlayAlpha, 0, 0, 0));
					}catch (Throwable e){
						GameActivity.getMyAnalitics().reportExceptionInThread(e,"showADs");
					}
				}
			});
		}
		/**
		 * worker blocks re-entry until finishPrepare clears it. The menu is shown first. When an
		 * interstitial is available, it is shown and followed by two one-second waits before the
		 * level is created; otherwise askFeedback may raise its dialog and the level is created at
		 * once.
		 */
		public void startPrepare() {
			if(worker!=null) return;
			Log.e("TMP", "adsPrepare.showADS()");
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					getActivity().showMenu();
					Log.e("TMP", "adsPrepare.showADS() timer end, showADS");
					if (getAdsControl().canShowInterstitial()) {
						getAdsControl().showInterstitial();
						try {
							TimeUnit.MILLISECONDS.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							TimeUnit.MILLISECONDS.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						getActivity().createGame(getCurrentLevel());
						
					}else {
						askFeedback();
						getActivity().createGame(getCurrentLevel());
					}
					Log.e("TMP", "adsPrepare.showADS() timer end, remove");
					finishPrepare();
				}
			});
			worker.setName("ads prepare thread");
			worker.run();
		}

		/**
		 * Resets alpha to 0, which makes the overlay fully transparent on the UI thread, and
		 * interrupts and drops the worker so that startPrepare can run again.
		 */
		public void finishPrepare() {
			Log.e("TMP", "adsPrepare.remove");
			overlayAlpha =0;
			getActiveViewStack().remove(this);
			if(worker!=null){
				worker.interrupt();
				worker = null;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						overlayView.setBackgroundColor(Color.argb((int)(overlayAlpha*256), 0, 0, 0));
					}catch (Throwable e){
						GameActivity.getMyAnalitics().reportException(e);
					}
				}
			});
		}
	}
    /**
     * The current level id is persisted under "levelId" and so survives restarts; both score sums
     * count the levels below it.
     */
    public static int getCurrentLevel() {
        return Prefs.getInt("levelId",activity);
    }

    /**
     * Posts to the UI thread; the first call builds the label through addScoreText, and later
     * calls only change its text.
     */
    public static void setScoreText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (score != null) {
                        score.setText(text);
                    }else {
                        GameActivity.getActivity().addScoreText(text);
                    }
                } catch (Throwable e) {
                    GameActivity.getMyAnalitics().reportException(e);
                }
            }
        });
	}

    public void updateScoreAllLevels() {
        int sum=0;
        for(int level = 0;level<getCurrentLevel();level++){
            sum+=Prefs.getInt("level_"+level,activity);
        }
        setScoreText(activity.getString(R.string.score)+String.valueOf(sum));
	}
	@Override
    protected void onStart() {
		adsControl.onStart();
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Activity", "resume");
		// Each resume starts a fresh timer thread and interrupts the previous one if it still
		// exists.
		if(myTimer!=null)myTimer.interrupt();
        myTimer = new TimerThread();
        myTimer.start();

        // A level in progress resumes behind a pause screen; otherwise the main menu is shown.
        if(anyLevel!=null&&anyLevel.isStarted()){
            new PauseScreen(this);
        }else showMenu();

		adsControl.onResume();
		
		enableGravity();
		enableGyro();
	}

	@Override
    public void onPause() {
        super.onPause();
		Log.d("Activity", "pause");
		// Background tasks, the timer and the sensor listeners all stop while paused; onResume
		// restarts the timer and the sensors.
		stopAllThreads();
        myTimer.interrupt();
		adsControl.onPause();
		disableGravity();
		disableGyro();
	}

	@Override
    protected void onStop() {
		adsControl.onStop();
		super.onStop();
	}

	@Override
    protected void onDestroy() {
		adsControl.onDestroy();
		// The label is a static tied to this activity's frame; clearing it makes the next activity
		// build its own.
		if(score!=null) {
			mainFrame.removeView(score);
			score = null;
		}
		super.onDestroy();
	}
    @Override
    protected void onActivityResult(final int request, final int responseCode,	final Intent intent) {
    	// Only the "result" extra of a returned intent is reported, as an AD event; results
    	// without an intent are ignored.
    	if(intent == null) return;
		String responseCodeResult = intent.getStringExtra("result");
		myAnalitics.sendEvent("AD", responseCodeResult);
		Log.d("AD", responseCodeResult);
	}

	private void getScreenSize() {
		Point screenSize = BitmapUtil.getDisplaySize(this);
		screenW = screenSize.x;
		screenH = screenSize.y;
	}
	/**
	 * Creates the score label once, with a width of a third of the shorter screen side and a
	 * height of a third of that, e.g. 1080x1920 gives 360x120, pinned top-right. Index 1 places it
	 * above the game view and below the menu frame.
	 */
	public void addScoreText(final String text){
		getActivity().runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("RtlHardcoded")
			public void run() {
                try {
                    if (score == null) {
                        score = new LayerView(GameActivity.getActivity());
                        score.setTextColor(Color.WHITE);
                        score.setGravity(Gravity.CENTER);
                        int w = Math.min(screenW, getScreenH());
                        w = w / 3;
                        int h = w / 3;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                        params.gravity = Gravity.RIGHT | Gravity.TOP;
                        score.setBackgroundResource(R.drawable.frame1);
                        mainFrame.addView(score, 1, params);
                    }
                    score.setText(text);
                    score.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    GameActivity.getMyAnalitics().reportExceptionInThread(e,"addScoreText");
                    e.printStackTrace();
                }
            }
		});
	}


    public void showMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mainMenu = new MainMenu();
                } catch (Throwable e) {
                    GameActivity.getMyAnalitics().reportException(e);
                }
            }
        });
	}

	/**
	 * Walks from the top down because each remove() may take its own entry out of the list, which
	 * would shift the remaining indices in a forward loop.
	 */
	public static void clearActiveStack() {
		for(int i = activeViewStack.size()-1;i>=0;i--) {
			try {
				activeViewStack.get(i).remove();
			}catch (Exception e){
				getMyAnalitics().reportException(e);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		// After a rotation or resize, the screen size is read again before the overlays laid out
		// for the old size are torn down and the pause screen or menu is rebuilt.
		getScreenSize();
		clearActiveStack();
		if(isLevelStarted()){
            new PauseScreen(this);
        }else showMenu();
		super.onConfigurationChanged(newConfig);
	}

	protected boolean isLevelStarted() {
		return anyLevel!=null&&anyLevel.isStarted();
	}

	@Override
	public void onBackPressed(){
        // The ad control gets the first chance at the press. If it does not consume it, the top
        // overlay handles it, and with no overlay open the main menu is shown.
        if(!adsControl.onBackPressed()){
            try {
                if (activeViewStack.isEmpty()) {
                    showMenu();
                    return;
                } else activeViewStack.get(activeViewStack.size() - 1).backPressed();
            } catch (Throwable e) {
                myAnalitics.reportException(e);
            }
        }
		
    }

    /**
     * Advances the level by one step; anyLevel must be set.
     */
    public void step() {
		anyLevel.levelStep();
	}

	/**
	 * Hooks for subclasses; both do nothing here.
	 */
	public void createGame(int levelId) {}
	public void stepNotStartedLevel(){}

	/**
	 * Asks for a store review at most once. Each call increments "feedback_count", and the dialog
	 * appears on the eleventh call, when the count read before incrementing has reached 10. The
	 * "feedback" flag is set as the dialog is shown, so later calls return at once whatever the
	 * answer.
	 */
	public static void askFeedback(){
    	if(Prefs.getBoolean("feedback",activity)) return;
    	int count =Prefs.getInt("feedback_count",activity);
    	Prefs.putInt("feedback_count",activity,count+1);
    	if(count<10) return;

		// Stamps adsControl.lastAdShownTime with the time the dialog is raised.
		adsControl.lastAdShownTime =System.currentTimeMillis();

        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.feedback2))
                            .setCancelable(true)
                            .setIcon(R.drawable.enot)
                            .setTitle(R.string.feedback1)
                            .setPositiveButton(activity.getResources().getString(R.string.feedback), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        final String appPackageName = activity.getPackageName();
                                        // The market: URI opens the store page for this app's
                                        // package; NO_HISTORY keeps the store activity out of the
                                        // history stack once the user leaves it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        Prefs.putBoolean("feedback", activity, true);
                                        getMyAnalitics().sendEvent("Feedback", "yes");
                                        activity.startActivity(intent);
                                    } catch (Exception | Error e) {
                                        getMyAnalitics().reportException(e);
                                    }
                                }
                            })
                            .setNegativeButton(activity.getResources().getString(R.string.Close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getMyAnalitics().sendEvent("Feedback", "no");
                                }
                            });
                    AlertDialog alert = builder.create();
                    Prefs.putBoolean("feedback", activity, true);
                    getMyAnalitics().sendEvent("Feedback", "ask");
                    alert.show();
                }catch (Throwable e){
                    getMyAnalitics().reportException(e);
                }
			}
		});
	}


}

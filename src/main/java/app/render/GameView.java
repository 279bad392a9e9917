package app.render;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;

import app.game.GameActivity;

@SuppressLint("ViewConstructor")
public class GameView extends GLSurfaceView{

	public GameRenderer gameRenderer;

	public GameView() {
		super(GameActivity.getActivity());
	}
	public GameView(AttributeSet atr) {
		super(GameActivity.getActivity(), atr);
		initialization();
	}

	@SuppressLint("NewApi")
	public void initialization() {
		createRenderer();
		// The client version must be set before setRenderer.
		setEGLContextClientVersion(2);
		// Set the Renderer for drawing on the GLSurfaceView
		setRenderer(gameRenderer);

		// Keeping the context across pause avoids reloading GL objects; this needs API 11 or
		// higher.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) 
			setPreserveEGLContextOnPause(true);

		// Render the view only when there is a change in the drawing data
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void createRenderer(){
		gameRenderer = new GameRenderer();
	}
}

package app.level;

/**
 * A level the timer steps: levelStep() runs about every 30 ms once start() was called.
 */
public abstract class GameLevel {
	public Ball ball;
	protected boolean started;

	public static class Ball {
		public float x, y, z, turnZ;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public abstract void levelStep();
}

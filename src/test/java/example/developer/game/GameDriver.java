package example.developer.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.game.GameActivity;
import app.render.GameRenderer;

/**
 * Starts MainActivity under Robolectric and plays the part of Android's GL thread: the renderer
 * gets its surface and then one onDrawFrame per frame, while the main looper runs what other
 * threads posted.
 */
public class GameDriver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameRenderer renderer;

    public GameDriver() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = GameActivity.getGameView().gameRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, GameActivity.getScreenW(), GameActivity.getScreenH());
        idle();
    }

    /** Draws a frame and runs the main looper for one 30 ms step, count times. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
            idle();
        }
    }

    public void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    /** Whether a shown view on the screen has this text. */
    public boolean shows(String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown view with this text, or null. */
    public TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger put down and lifted on the middle of the view. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger put down and lifted at this point of the window, then one looper step. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    public Bitmap screenshot() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger dragged from the middle of the screen by dx, dy pixels (y grows downward). */
    public void swipe(float dx, float dy) {
        float x = GameActivity.getScreenW() / 2f, y = GameActivity.getScreenH() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A finger reports its move in several steps.
        for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Ends the game's TimerThread, so that only the caller steps the level. */
    public void stopTimer() throws InterruptedException {
        GameActivity.getMyTimer().interrupt();
        GameActivity.getMyTimer().join(1000);
    }
}

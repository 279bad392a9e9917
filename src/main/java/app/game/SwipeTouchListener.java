/*
 * Turns raw touch events into tap, drag, swipe and pinch-zoom callbacks that subclasses implement.
 * onTouch keeps a mode: a first finger sets DRAG, a second finger far enough away sets ZOOM, and a
 * release resets it to NONE. In DRAG, each move reports the offset since the previous event. Once
 * the distance from start passes MIN_DISTANCE on one axis, it fires a swipe and moves start on
 * that axis, so one press can give several swipes unless onlyOnes is set. Errors go to analytics,
 * and each event is consumed.
 */
package app.game;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeTouchListener implements View.OnTouchListener {
    // MIN_DISTANCE определяется по размеру экрана устройства
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * When true, once a swipe has fired, further moves in the same press return early, skipping
     * drag and swipe.
     */
    public boolean onlyOnes = false;
    public boolean swiped = false;
    /**
     * One twentieth of the screen width plus height; a 1080x1920 screen gives 150 px.
     */
    public int MIN_DISTANCE = (GameActivity.getScreenW() + GameActivity.getScreenH()) / 20;
    int mode = NONE;
    /**
     * Zoom value when the current pinch began; zoom itself stays within 0 to 1.
     */
    private float zoomStart = 0.5f;
    public float zoom = zoomStart;
    public PointF start = new PointF();
    /**
     * Position of the previous event, used for the drag offset and updated at the end of onTouch.
     */
    public PointF last = new PointF();

    float oldDist = 1f;

    /**
     * Вычисляем расстояние между двумя точками для одновременного нажатия
     * (MotionEvent.ACTION_POINTER_DOWN)
     *
     * @param event MotionEvent
     * @return float (расстояние между двумя точками)
     */
    private float spacing(MotionEvent event) {
        // Reads pointer indexes 0 and 1, so it needs at least two fingers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    down(event.getX(), event.getY());

                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_UP:
                    //соприкоснулся, и не двигал - клик
                    up(event.getX(), event.getY());
                    int xDiff = (int) Math.abs(event.getX() - start.x);
                    int yDiff = (int) Math.abs(event.getY() - start.y);
                    // A tap is a release within 8 px of the press on both axes. A swipe moves
                    // start to where it fired, so a press that swiped is no tap.
                    if (xDiff < 8 && yDiff < 8 && !swiped) {
                        v.performClick();
                        click(event.getX(), event.getY());
                    }
                    swiped=false;
                // ACTION_UP has no break and falls through here, so a release also resets the mode
                // to NONE.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Fingers 10 px apart or closer do not start a pinch, and the mode stays as it
                    // was.
                    if (oldDist > 10f) {
                        zoomStart = zoom;
                        mode = ZOOM;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    move(event.getX(), event.getY());

                    if (mode == DRAG) {
                        if (onlyOnes && swiped) //только один swipe за одно нажатие
                            return true;
                        float xDelta = start.x - event.getX();
                        float yDelta = start.y - event.getY();

                        //прокрутка на величину движения
                        drag(event.getX() - last.x, event.getY() - last.y);

                        if (Math.abs(xDelta) > MIN_DISTANCE) {
                            swiped=true;
                            // A move counts as diagonal when the other axis passes 0.7 of
                            // MIN_DISTANCE. With MIN_DISTANCE 150, xDelta -160 and yDelta 110
                            // (over 105) call diagonalSwipe(true, true), a finger that moved right
                            // and up.
                            if (Math.abs(yDelta) > MIN_DISTANCE * 0.7f) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(xDelta < 0, yDelta > 0);
                            } else
                            if (xDelta < 0) {
                                Log.i("MyTouchControl", "Swipe Left to Right");
                                horizontalSwipe(true);
                            } else {
                                Log.i("MyTouchControl", "Swipe Right to Left");
                                horizontalSwipe(false);
                            }
                            // Only this axis is reset, so the next horizontal swipe needs another
                            // MIN_DISTANCE from here.
                            start.x = event.getX();
                        } else if (Math.abs(yDelta) > MIN_DISTANCE) {
                            swiped=true;
                            if (Math.abs(xDelta) > MIN_DISTANCE * 0.7f) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(xDelta < 0, yDelta > 0);
                            } else
                            if (yDelta < 0) {
                                Log.i("MyTouchControl", "Swipe Top to Bottom");
                                verticalSwipe(false);
                            } else {
                                Log.i("MyTouchControl", "Swipe Bottom to Top");
                                verticalSwipe(true);
                            }
                            start.y = event.getY();

                        }
                    } else if (mode == ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            // Spreading the fingers gives a negative scale and lowers zoom. With
                            // oldDist 200 and newDist 300, the scale is -0.5, so a zoomStart of
                            // 0.5 gives 0.
                            float scale = 1 - (newDist / oldDist);
                            //zoom ограничен диапазоном от 0 до 1
                            zoom = Math.min(1, Math.max(0, zoomStart + scale));
                            zoom(zoom);

                        }

                    }
                    break;
            }

            last.x = event.getX();
            last.y = event.getY();

        } catch (Throwable e) {
            GameActivity.getMyAnalitics().reportExceptionInThread(e, "TouchControl");
        }

        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }

    /**
     * Callbacks run from onTouch with raw view coordinates; click comes right after up for a tap.
     */
    public abstract void move(float x, float y);

    public abstract void zoom(float zoom);

    public abstract void drag(float dx, float dy);

    public abstract void up(float x, float y);

    public abstract void down(float x, float y);

    public abstract void click(float x, float y);

    public abstract void horizontalSwipe(boolean left);

    public abstract void verticalSwipe(boolean top);

    public abstract void diagonalSwipe(boolean left, boolean top);

}

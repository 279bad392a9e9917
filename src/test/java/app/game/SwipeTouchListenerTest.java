/*
 * Feeds hand-built MotionEvents straight into a SwipeTouchListener's onTouch and records the drag,
 * zoom, click and swipe callbacks it makes, as strings in call order. The move, up and down
 * callbacks record nothing, so each list holds only the gestures under test. The expected strings
 * follow Java's float formatting, as in "30.0".
 */
package app.game;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeTouchListenerTest {
    /**
     * Filled by the listener's overrides; each test compares the whole list.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * A plain view, needed only as the first argument of onTouch.
     */
    final View view = new View(RuntimeEnvironment.getApplication());
    final SwipeTouchListener listener = new SwipeTouchListener() {
        public void move(float x, float y) {}
        public void zoom(float zoom) { calls.add("zoom " + zoom); }
        public void drag(float dx, float dy) { calls.add("drag " + dx + " " + dy); }
        public void up(float x, float y) {}
        public void down(float x, float y) {}
        public void click(float x, float y) { calls.add("click " + x + " " + y); }
        public void horizontalSwipe(boolean left) { calls.add("horizontal " + left); }
        public void verticalSwipe(boolean top) { calls.add("vertical " + top); }
        public void diagonalSwipe(boolean left, boolean top) { calls.add("diagonal " + left + " " + top); }
    };

    {
        // What a 1080x1920 screen gives.
        listener.MIN_DISTANCE = 150;
    }

    /** Fingers at (x0, y0), and (x1, y1) when more values are given. */
    private void touch(int action, float... xy) {
        // Two values per finger; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, 0 and 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        listener.onTouch(view, event);
        // Recycled once onTouch returns, so the listener cannot keep using the event.
        event.recycle();
    }

    @Test
    public void reportsDragsSwipesAndATap() {
        // First gesture: drags of (30, 10) and then (130, 0) from the previous point add up to 160
        // to the right, past the minimum of 150. That gives a horizontal swipe reported with true.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 110);
        touch(MotionEvent.ACTION_MOVE, 260, 110);
        touch(MotionEvent.ACTION_UP, 260, 110);
        // Second gesture: 160 upward, reported as a vertical swipe with true.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 100, 140);
        touch(MotionEvent.ACTION_UP, 100, 140);
        // Third gesture: a release 3 and 2 px from the press counts as a tap at the release point.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 53, 52);

        // A release where a swipe ended is no tap.
        assertEquals(List.of("drag 30.0 10.0", "drag 130.0 0.0", "horizontal true",
                "drag 0.0 -160.0", "vertical true", "click 53.0 52.0"), calls);
    }

    @Test
    public void aTapIsAReleaseWithin8Px() {
        // (7, 7) taps, so the limit applies per axis rather than to the straight distance of about
        // 9.9; 8 px on either single axis gives no tap.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 7, 7);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 8, 0);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 8);

        assertEquals(List.of("click 7.0 7.0"), calls);
    }

    @Test
    public void aSwipeIsDiagonalPast70PercentOfMinDistanceOnTheOtherAxis() {
        // Each move goes 160 on its main axis. A 106 move on the other axis is past 105, which is
        // 70% of 150, and makes the swipe diagonal, while 104 keeps it horizontal.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 360, 94);
        touch(MotionEvent.ACTION_UP, 360, 94);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 360, 96);
        touch(MotionEvent.ACTION_UP, 360, 96);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 94, 360);
        touch(MotionEvent.ACTION_UP, 94, 360);
        // Drags are removed here, so only the swipe kinds are compared.
        calls.removeIf(call -> call.startsWith("drag"));

        assertEquals(List.of("diagonal true true", "horizontal true", "diagonal false false"), calls);
    }

    @Test
    public void zoomStaysBetween0And1() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index goes in the action's upper bits, as Android encodes the second
        // finger's ACTION_POINTER_DOWN.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100);
        // Twice as far apart from a start of 0.5, then a tenth, then three quarters.
        touch(MotionEvent.ACTION_MOVE, 100, 100, 500, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 120, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100);

        // Every reported zoom lies within 0 to 1, so the first two moves come out at the two ends.
        assertEquals(List.of("zoom 0.0", "zoom 1.0", "zoom 0.75"), calls);
    }
}

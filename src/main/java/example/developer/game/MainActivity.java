package example.developer.game;

import android.os.Bundle;

import app.game.GameActivity;
import app.game.SwipeTouchListener;
import app.render.GameView;

import example.developer.game.GLES.MyGameView;

/**
 * The launcher activity: registers the ad networks and the analytics id, gives the engine this
 * game's view and levels, and steers the started level by swipes on the game view.
 */
public class MainActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placeholder ids: the ad and analytics SDKs are the stand-ins in stubs/.
        getAdsControl().new AdMobInterstitialNetwork(admobBannerId);
        getAdsControl().new ChartboostNetwork("000000000000000000000000", "0000000000000000000000000000000000000000");
        analiticsId = "UA-00000000-0";
        super.onCreate(savedInstanceState);
        adsPrepare = new AdsOverlay();
        getGameViewASD().setOnTouchListener(new SwipeTouchListener() {
            // "left" is true for a swipe from left to right: toward +x, seen from the camera
            // behind her.
            @Override
            public void horizontalSwipe(boolean left) {
                if (isLevelStarted()) ((Level) anyLevel).changeLane(left ? 1 : -1);
            }

            @Override
            public void verticalSwipe(boolean top) {
                if (top && isLevelStarted()) ((Level) anyLevel).jump();
            }

            // The other gestures do nothing in this game.
            @Override public void move(float x, float y) {}
            @Override public void zoom(float zoom) {}
            @Override public void drag(float dx, float dy) {}
            @Override public void up(float x, float y) {}
            @Override public void down(float x, float y) {}
            @Override public void click(float x, float y) {}
            @Override public void diagonalSwipe(boolean left, boolean top) {}
        });
        // The renderer and the timer read the current level from the first frame on.
        createGame(getCurrentLevel());
    }

    @Override
    protected GameView createGameView() {
        return new MyGameView(this);
    }

    @Override
    public void createGame(int levelId) {
        anyLevel = new Level(levelId);
    }
}

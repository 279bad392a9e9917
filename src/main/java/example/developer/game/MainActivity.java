package example.developer.game;

import android.os.Bundle;

import app.game.GameActivity;
import app.render.GameView;

import example.developer.game.GLES.MyGameView;

/**
 * The launcher activity: registers the ad networks and the analytics id, gives the engine this
 * game's view and levels.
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

package example.developer.game;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.game.GameActivity;
import app.util.Prefs;

/**
 * The game's start under Robolectric, the host: builds MainActivity, drives the renderer as the GL
 * thread would for some seconds, then writes a screenshot of the window and prints its path.
 * With -Dplay=true it then presses the menu's Start button and drives frames while the game's
 * timer runs the level, until the menu comes back after the finish (at most two minutes).
 * Run with the README's start command; it stays out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    @Test
    public void start() throws Exception {
        GameDriver game = new GameDriver();
        long seconds = Long.getLong("seconds", 5);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            game.frames(1);
            Thread.sleep(30);
        }
        if (Boolean.getBoolean("play")) {
            game.tap(game.find(game.activity.getWindow().getDecorView(), "Start"));
            Level level = (Level) GameActivity.getLevel();
            end = System.currentTimeMillis() + 120_000;
            while (GameActivity.mainMenu == null && System.currentTimeMillis() < end) {
                game.frames(1);
                Thread.sleep(30);
            }
            game.frames(3);
            System.out.println("Level " + (level.levelId + 1) + (level.isStarted() ? " not finished" : " finished")
                    + ": " + level.collected + " of " + Prefs.getInt("bonusesCount_" + level.levelId, game.activity)
                    + " shoes; levels open: " + (GameActivity.getCurrentLevel() + 1) + "; " + GameActivity.score.getText());
        }
        File file = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            game.screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}

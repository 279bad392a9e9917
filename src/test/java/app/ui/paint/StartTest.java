/*
 * Starts the game through GameDriver and checks the loading overlay, then the main menu over a
 * shown game view with a Level in place after three frames. It also checks that a throwable left
 * uncaught on another thread is logged as an error and then handed to the default handler that was
 * installed before the game started. Each test destroys its activity, and the handler test puts
 * the previous default handler back.
 */
package app.ui.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.GameActivity;
import example.developer.game.GameDriver;
import example.developer.game.Level;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheMenuOverTheGameOnceTheModelsAreLoaded() {
        GameDriver game = new GameDriver();
        assertTrue("loading overlay while the models load", game.shows("Loading…"));
        assertFalse(game.shows("Start"));

        // Three frames are enough to load the models and show the menu.
        game.frames(3);

        assertFalse(game.shows("Loading…"));
        assertNotNull(GameActivity.mainMenu);
        assertTrue(game.shows("Start"));
        assertTrue(game.shows("Score: 0"));
        MainMenu menu = GameActivity.mainMenu;
        assertTrue(menu.startButton.controlledView.isShown());
        assertTrue(menu.settingsButton.controlledView.isShown());
        assertTrue(menu.vrButton.controlledView.isShown());
        assertEquals(View.VISIBLE, menu.menuFrame.getVisibility());
        assertTrue(GameActivity.getLevel() instanceof Level);
        assertTrue(GameActivity.getGameView().isShown());
        game.controller.pause().stop().destroy();
    }

    @Test
    public void anUncaughtThrowableIsReportedThenPassedOnToTheHandlerTheGameFound() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before the game starts, so this recording handler is the one the game finds
        // and passes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        try {
            GameDriver game = new GameDriver();
            // Cleared so only this crash's log entry can match.
            ShadowLog.clear();
            RuntimeException crash = new IllegalStateException("crash on a worker thread");
            Thread worker = new Thread(() -> { throw crash; });
            worker.start();
            // The handler runs on the worker thread before it ends, so after join both the list
            // and the log are complete.
            worker.join();
            assertEquals(Collections.singletonList(crash), passedOn);
            assertTrue(ShadowLog.getLogsForTag("ERROR").stream().anyMatch(item -> item.msg.contains("crash on a worker thread")));
            game.controller.pause().stop().destroy();
        } finally {
            // Restores the handler so later tests run with the usual one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

/*
 * Drives the game from the main menu into the paint picker by taps through GameDriver. Touching
 * the palette must write the renderer's dressColor, save it as the "dress" preference and bring it
 * back in a fresh GameDriver. Reopening the picker must put the crosshair back on the saved spot.
 * VR mode must hide the paint and settings buttons and detach the level select. touchPalette and
 * assertCrosshairAt turn palette fractions into window pixels and layout margins, and finish tears
 * the activity down and resets the static VR flag after each test.
 */
package app.ui.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameActivity;
import app.util.Prefs;
import example.developer.game.GLES.MyRenderer;
import example.developer.game.GameDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressColorTest {

    private GameDriver game;

    /**
     * Three frames take the game from the loading overlay to the main menu.
     */
    private void menu() {
        game = new GameDriver();
        game.frames(3);
    }

    /** The engine keeps the VR mode and the score label in statics: the next test starts clean. */
    @After
    public void finish() {
        game.controller.pause().stop().destroy();
        GameActivity.VR_MODE = false;
    }

    /**
     * The tests keep this array and read it again after taps, so they rely on the renderer writing
     * into the same array.
     */
    private float[] dress() {
        return ((MyRenderer) game.renderer).dressColor;
    }

    /** Opens the paints screen with the menu's paint button and gives its picker. */
    private PaintPicker openPaints() {
        MainMenu menu = GameActivity.mainMenu;
        game.tap(menu.paintButton.controlledView);
        return menu.paint;
    }

    /** Touches the palette at this fraction of its side. */
    private void touchPalette(PaintPicker paint, float x, float y) {
        // The palette is the right-hand palitraW pixels of a frame w wide: with w 500 and palitraW
        // 400, x = 0.25 lands 100 + 100 pixels right of the frame's left edge, and y is a fraction
        // of the whole height h.
        int[] at = new int[2];
        paint.paintFrame.getLocationInWindow(at);
        game.tap(at[0] + paint.w - paint.palitraW + paint.palitraW * x, at[1] + paint.h * y);
    }

    private void assertCrosshairAt(PaintPicker paint, float x, float y) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) paint.krestik.getLayoutParams();
        // The crosshair is palitraW / 5 square and centred on the pick, so each margin is the pick
        // minus half its size.
        int size = paint.palitraW / 5;
        assertEquals((int) (paint.palitraW * x) - size / 2, p.leftMargin);
        assertEquals((int) (paint.h * y) - size / 2, p.topMargin);
    }

    @Test
    public void aColourPickedOnThePaintsScreenDressesTheGirlAndStaysAfterARestart() {
        menu();
        float[] dress = dress();
        assertTrue(GameActivity.mainMenu.paintButton.controlledView.isShown());

        PaintPicker paint = openPaints();
        assertTrue(paint.paintFrame.isShown());
        assertTrue(game.shows("dress"));
        assertFalse(game.shows("Start"));
        // Green at 1 is part of the white starting dress.
        assertEquals("opening keeps the white dress", 1f, dress[1], 0);

        // The middle of the first hue span, halfway down: red to magenta at its midpoint.
        touchPalette(paint, 1 / 12f, 0.5f);
        assertEquals(1f, dress[0], 0.02f);
        assertEquals(0f, dress[1], 0.02f);
        assertEquals(0.5f, dress[2], 0.02f);
        // The saved int's channels divided by 255 equal the dress exactly, so dressColor and the
        // preference hold the same colour.
        int saved = Prefs.getInt("dress", game.activity);
        assertEquals(Color.red(saved) / 255f, dress[0], 0);
        assertEquals(Color.green(saved) / 255f, dress[1], 0);
        assertEquals(Color.blue(saved) / 255f, dress[2], 0);

        // The Close button is found by its text anywhere in the window.
        game.tap(game.find(paint.paintFrame.getRootView(), "Close"));
        assertFalse(paint.paintFrame.isShown());
        assertTrue(game.shows("Start"));
        assertTrue(GameActivity.mainMenu.paintButton.controlledView.isShown());

        // The old controller is destroyed before the new driver starts, so the new renderer reads
        // the colour from the preference.
        game.controller.pause().stop().destroy();
        game = new GameDriver();
        float[] restarted = dress();
        assertEquals(dress[0], restarted[0], 0);
        assertEquals(dress[1], restarted[1], 0);
        assertEquals(dress[2], restarted[2], 0);
    }

    @Test
    public void aSavedPositionComesBackWithItsColourAndAStoredCornerFallsBackToTheDefault() {
        menu();
        float[] dress = dress();
        PaintPicker paint = openPaints();
        touchPalette(paint, 0.25f, 0.75f);
        float[] picked = dress.clone();
        // Back closes the picker, and idle lets the closing finish before it is reopened.
        game.activity.onBackPressed();
        game.idle();

        paint = openPaints();
        assertCrosshairAt(paint, 0.25f, 0.75f);
        assertEquals(picked[0], dress[0], 0);
        assertEquals(picked[2], dress[2], 0);

        // A pick on the palette's very corner is stored as 0,0, which reads back as none.
        touchPalette(paint, 0, 0);
        game.activity.onBackPressed();
        game.idle();
        paint = openPaints();
        // After the corner pick, the crosshair reopens at the middle of the top edge instead.
        assertCrosshairAt(paint, 0.5f, 0);
        assertEquals(1f, dress[1], 0);
    }

    @Test
    public void vrHidesThePaintAndSettingsButtonsAndTheLevelSelectAndBack() {
        menu();
        MainMenu menu = GameActivity.mainMenu;
        game.tap(menu.vrButton.controlledView);
        assertTrue(GameActivity.VR_MODE);
        assertFalse(menu.paintButton.controlledView.isShown());
        assertFalse(menu.settingsButton.controlledView.isShown());
        // In VR the level select is taken out of the view tree rather than hidden.
        assertNull(menu.levelSelect.frameView.getParent());

        // A menu made while in VR starts without them.
        game.activity.showMenu();
        game.idle();
        menu = GameActivity.mainMenu;
        assertFalse(menu.paintButton.controlledView.isShown());
        assertNull(menu.levelSelect.frameView.getParent());

        // Leaving VR restores both buttons and puts the level select back into menuFrame.
        game.tap(menu.vrButton.controlledView);
        assertFalse(GameActivity.VR_MODE);
        assertTrue(menu.paintButton.controlledView.isShown());
        assertTrue(menu.settingsButton.controlledView.isShown());
        assertSame(menu.menuFrame, menu.levelSelect.frameView.getParent());
        assertTrue(menu.levelSelect.frameView.isShown());
    }
}

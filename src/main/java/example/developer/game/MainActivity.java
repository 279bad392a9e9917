package example.developer.game;

import android.graphics.Color;
import android.os.Bundle;

import app.game.GameActivity;
import app.game.SwipeTouchListener;
import app.render.GameView;
import app.ui.paint.ButtonRect;
import app.ui.paint.MainMenu;
import app.ui.paint.MenuButton;
import app.ui.paint.PaintPicker;
import app.ui.paint.PaintsScreen;
import app.util.Prefs;

import example.developer.game.GLES.MyGameView;
import example.developer.game.GLES.MyRenderer;

/**
 * The launcher activity: registers the ad networks and the analytics id, gives the engine this
 * game's view and levels, steers the started level by swipes on the game view, and adds the
 * dress colour's paint button to the menu.
 */
public class MainActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placeholder ids: the ad and analytics SDKs are the stand-ins in stubs/.
        getAdsControl().new AdMobInterstitialNetwork(admobInterstitialId);
        getAdsControl().new ChartboostNetwork("000000000000000000000000", "0000000000000000000000000000000000000000");
        analiticsId = "UA-00000000-0";
        super.onCreate(savedInstanceState);
        adsPrepare = new AdsOverlay();
        getGameView().setOnTouchListener(new SwipeTouchListener() {
            { onlyOnes = true; } // one lane per swipe, however long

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
        // The dress colour picked on the paints screen: a picked colour is opaque, so 0 means none
        // was saved. Channels / 255, as PaintPicker puts them.
        int dress = Prefs.getInt("dress", this);
        if (dress != 0) {
            float[] dressColor = ((MyRenderer) getGameView().gameRenderer).dressColor;
            dressColor[0] = Color.red(dress) / 255f;
            dressColor[1] = Color.green(dress) / 255f;
            dressColor[2] = Color.blue(dress) / 255f;
        }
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

    @Override
    public void showMenu() {
        super.showMenu();
        // Queued after the engine's runnable from the same thread, so the menu is made by then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mainMenu != null) addPaintButton(mainMenu);
            }
        });
    }

    private void addPaintButton(final MainMenu menu) {
        // The VR button has the settings button's size; this one stands right of the settings one.
        ButtonRect size = menu.vrButton.positions[0];
        menu.paintButton = new MenuButton(new ButtonRect(size.width, size.height, 0, size.width),
                R.drawable.button_1_fon, R.drawable.button_1_decor, null, R.drawable.paint_icon, 0x0,
                this, MainMenu.buttonsColor, MainMenu.buttonPressedColor) {
            @Override
            public void click() {
                showPaints(menu);
            }
        };
        menu.paintButton.setVisible(!VR_MODE);
        menu.menuFrame.addView(menu.paintButton.controlledView);
    }

    private void showPaints(MainMenu menu) {
        PaintsScreen screen = new PaintsScreen();
        screen.upFrame = screen.new ChoiceBar();
        screen.upFrame.row.addView(screen.new CloseButton().controlledView);
        screen.dawnFrame = screen.new TopFrame();
        menu.paint = new PaintPicker(screen.paintsAndChoiceW, screen.paintsAndChoiceW - screen.upFrame.rowHeight);
        // The button's components are the renderer's own array: a pick recolours the skirt and top.
        // The default position, the palette's white top edge, keeps the renderer's white.
        menu.paint.addButton(((MyRenderer) getGameView().gameRenderer).dressColor, "dress", new float[]{0.5f, 0});
        screen.dawnFrame.frame.addView(menu.paint.paintFrame);
        // Selects the button, so palette touches have one, and shows the saved pick.
        menu.paint.buttons.get(0).click();
    }
}

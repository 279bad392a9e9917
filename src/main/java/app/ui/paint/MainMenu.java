/*
 * Builds and runs the game's main menu as a FrameLayout placed in the activity's menu frame: a
 * start button, a settings button, a VR toggle, a slide-down level picker and a slide-up rates
 * panel with a player-name field. createMenu builds the settings button before the VR button and
 * the level picker, because both size themselves from its first position. Each constructor sets
 * currentLevel and maximumLelel before that, since the level strip reads both. Scrolling or
 * tapping the level strip calls createGame for the chosen level, and startClick starts it and
 * tears the menu down through remove. A loading overlay, guarded by a lock on the menu, hides the
 * menu while meshes load, and a text watcher filters the name field and stores it as the login.
 */
package app.ui.paint;

import app.game.GameActivity;
import app.game.PauseMenu;
import app.game.ResourceIds.DrawableIds;
import app.game.ResourceIds.StringIds;
import app.util.BitmapUtil;
import app.util.Prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static app.game.GameActivity.*;

/**
 * Implements the activity's ActiveView callbacks (remove and backPressed); the instance puts
 * itself on the active-view stack in createMenu and takes itself off in remove.
 */
public class MainMenu implements GameActivity.ActiveView {
    public PaintPicker paint;
    public EditText nameEditText;
    public MenuButton paintButton;
    public LayerView waitText;
    public LayerView levelText;
    public FrameLayout menuFrame;
    public LayerView nameText;
    public LayerView start;
    public int scoreW;
    public int currentLevel;
    /**
     * Upper bound for the level strip: items are built for levels 0 through min(currentLevel,
     * maximumLelel), and a locked slot follows only while currentLevel + i stays below this value.
     */
    public int maximumLelel = 1000000;
    /**
     * Background thread that shows the too-short name error after a one-second pause; each text
     * change interrupts the previous one.
     */
    public Thread nameChecker;
    /**
     * Both colors are ARGB with alpha 0x99, so buttons stay partly transparent; every MenuButton
     * built here receives this pair.
     */
    public static int buttonsColor = Color.parseColor("#99ff00ba");
    public static int buttonPressedColor = Color.parseColor("#99e4ff00");
    public VrButton vrButton;
    StartButton startButton;
    SettingsButton settingsButton;
    /**
     * Non-null while the loading overlay is on screen; it is set on the UI thread in addWait and
     * cleared on the UI thread by LoadingOverlay.hide.
     */
    LoadingOverlay loading;
    public RatesMenu ratesFrame;
    LevelSelect levelSelect;

    public MainMenu() {

        currentLevel = getCurrentLevel();

        // createMenu must run after currentLevel is set, because the level strip built inside it
        // reads currentLevel and maximumLelel to decide which items to create and where to scroll.
        createMenu();

    }

    public MainMenu(int maximumLelel) {
        this.maximumLelel = maximumLelel;
        currentLevel = getCurrentLevel();

        createMenu();

    }

    public MainMenu(int maximumLelel, int currentLevel) {

        this.maximumLelel = maximumLelel;
        this.currentLevel = currentLevel;

        createMenu();
    }

    /**
     * Builds every part of the menu into menuFrame and attaches it. Order matters: menuFrame must
     * exist before any add call, and settingsButton must exist before addVrButton and
     * addLevelSelect, since VrButton and LevelSelect take their sizes from
     * settingsButton.positions[0].
     */
    public void createMenu() {

        Log.d("TMP", "menu");
        clearActiveStack();
        clearActiveStack();
        // The menu is pushed onto the active-view stack after the stack is cleared; remove() takes
        // it off again.
        getActiveViewStack().add(this);

        menuFrame = new FrameLayout(getActivity());

        addStartButton();

        addCalibrationBunnon();
        addCenterPoint();

        // An OutOfMemoryError while building these views is printed and not rethrown, and
        // construction goes on with the next step.
        try {
            addSettingsButton();
            addRatesFrame();
            addVrButton();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        getActivity().updateScoreAllLevels();
        getMyAnalitics().sendScreen("menu");

        // The rates panel starts hidden at position 2. When a child is added to its scroll view,
        // the listener moves it to the saved ratesTarget position and hides the keyboard.
        // loadRates is called only after the listener is registered.
        if (ratesFrame != null) {
            ratesFrame.scrollView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                    try {

                        ratesFrame.targetPositionId = Prefs.getInt("ratesTarget", getActivity());
                        hideKeyboard();

                    } catch (Throwable e) {
                        getMyAnalitics().reportException(e);
                    }

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });

            getNetServices().loadRates(ratesFrame);
        }

        // The wait overlay is shown only while the game renderer's mesh loader is busy; removeWait
        // takes it down.
        if (!(getGameView()).gameRenderer.meshLoader.isIdle()) {
            addWait();
        }

        // menuFrame is attached before addLevelSelect, which adds the level picker to it only
        // outside VR mode.
        getActivity().frameForMenu.addView(menuFrame);

        addLevelSelect();

    }

    public void addLevelSelect() {


        levelSelect = new LevelSelect();

        // In VR mode the picker is built but not attached; VrButton.click attaches or detaches it
        // when the mode flips.
        if (!VR_MODE) {
            menuFrame.addView(levelSelect.frameView);
        }
    }

    private void addCenterPoint() {

    }


    public void addVrButton() {

        vrButton = new VrButton();
        // Inserted at child index 0, so the VR button is drawn beneath the views added before it.
        menuFrame.addView(vrButton.controlledView, 0, vrButton.viewParams);

    }

    /**
     * Shows the loading overlay at most once. The outer null test skips work cheaply. The test is
     * repeated inside the UI-thread task, under the menu's lock, so two queued calls cannot create
     * two overlays; views are built only on the UI thread.
     */
    public void addWait() {

        if (loading != null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (MainMenu.this) {
                    try {

                        if (loading != null) return;

                        loading = new LoadingOverlay();

                    } catch (Throwable e) {
                        getMyAnalitics().reportException(e);
                    }
                }
            }
        });

    }

    /**
     * Uses the same lock as addWait's task, so it sees either no overlay or a fully built one; the
     * view itself is removed later on the UI thread by hide.
     */
    public void removeWait() {

        synchronized (this) {

            if (loading != null) {
                loading.hide();
            }

        }

    }

    /**
     * RatesMenu registers itself with the movables and builds the name field inside its own
     * constructor.
     */
    public void addRatesFrame() {

        ratesFrame = new RatesMenu();
        ratesFrame.parentFrame = menuFrame;

    }

    /**
     * Detaches the menu and undoes the registrations made in createMenu and in the panel
     * constructors. It also clears the static GameActivity.mainMenu reference and hides any
     * loading overlay. startClick ends with this call, so starting a game always tears the menu
     * down.
     */
    @Override
    public void remove() {

        getActivity().frameForMenu.removeView(menuFrame);
        getActiveViewStack().remove(this);

        if (menuFrame != null) menuFrame.setOnTouchListener(null);
        // The rates panel and the level select registered themselves with the movables in their
        // constructors.
        getAllMovable().remove(ratesFrame);
        getAllMovable().remove(levelSelect);

        GameActivity.mainMenu = null;

        if (loading != null) loading.hide();
    }

    /**
     * Sends analytics only outside VR mode, hides the keyboard, starts the current level if
     * getLevel returns one, then removes the menu.
     */
    public void startClick() {

        Log.d("Menu", "start");

        if (!VR_MODE) {
            getMyAnalitics().sendEvent("VR", "start noVR game. levelID=" + currentLevel + "   control=" + controlType.name());
            getMyAnalitics().sendScreen( "game. levelId:" + currentLevel);
        }

        hideKeyboard();

        if (getLevel() != null) getLevel().start();

        remove();

    }

    /**
     * Builds a new SettingsPanel on each call: create() first, then the volume and about sections
     * in that order. SettingsButton.click adds the returned frame to menuFrame.
     */
    public SettingsPanel createSettings() {

        SettingsPanel frame = new SettingsPanel(this);

        frame.create();

        frame.addVolumeControl();
        frame.addAbout();

        return frame;

    }

    public void addStartButton() {

        startButton = new StartButton();

        menuFrame.addView(startButton.controlledView);

    }

    public void addSettingsButton() {

        settingsButton = new SettingsButton();

        menuFrame.addView(settingsButton.controlledView);

        // Hidden in VR mode; VrButton.click toggles it together with the mode.
        settingsButton.setVisible(!VR_MODE);

    }

    /**
     * Does nothing until NameInput has created nameEditText; the field's window token ties the
     * hide request to its window.
     */
    public void hideKeyboard() {

        if (nameEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        }

    }

    /**
     * Filters the name field after each edit: sanitize strips characters outside allowed and
     * shortens long names, and checkLength saves or flags the result. The same instance is
     * detached and re-attached around programmatic edits so they do not re-enter it.
     */
    TextWatcher textWatcher = new TextWatcher() {

                            // Only ASCII letters, digits and the space character are kept.
                            String allowed = "abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable at) {
                                String s = at.toString();

                                s = sanitize(s);
                                checkLength(s);

                            }

                            // Removes each disallowed character in place; i-- makes the loop
                            // re-check the index that the next character moves into. Example:
                            // "a#b" drops '#' at index 1, then index 1 holds 'b' and is checked
                            // again, giving "ab".
                            private String sanitize(String s) {
                                boolean fix = false;

                                for (int i = 0; i < s.length(); i++) {
                                    String c = s.substring(i, i + 1);

                                    if (!allowed.contains(c)) {

                                        fix = true;
                                        s = s.substring(0, i) + s.substring(i + 1);
                                        i--;
                                    }
                                }

                                // A result longer than 20 characters is cut to its first 19, so a
                                // 25-character name becomes 19 characters.
                                if (s.length() > 20) {

                                    fix = true;

                                    s = s.substring(0, 19);

                                }

                                // The corrected text is written back on the UI thread. The watcher
                                // is removed around setText so the replacement does not trigger
                                // afterTextChanged again, and the cursor is then placed at the end
                                // of the new text.
                                if (fix) {

                                    final String fixed = s;

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {

                                                if (nameEditText == null) return;

                                                nameEditText.removeTextChangedListener(textWatcher);

                                                nameEditText.setText(fixed);

                                                nameEditText.addTextChangedListener(textWatcher);
                                                nameEditText.setSelection(fixed.length());
                                            } catch (Throwable e) {
                                                getMyAnalitics().reportException(e);
                                            }

                                        }
                                    });


                                }

                                return s;

                            }

                            // Cancels any pending error timer first. Names of 3 or more characters
                            // are stored under "login"; shorter ones start a thread that waits one
                            // second and then shows the too-short error. Typing again within that
                            // second interrupts the sleep, so the thread returns without an error:
                            // typing "ab" then quickly "c" saves "abc" and shows nothing.
                            private void checkLength(String s) {

                                if (nameChecker != null) {

                                    nameChecker.interrupt();
                                    nameChecker = null;

                                }

                                if (s.length() > 2) {

                                    Prefs.putString("login", getActivity(), s);

                                } else {

                                    nameChecker = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                TimeUnit.SECONDS.sleep(1);

                                            } catch (InterruptedException e) {

                                                return;

                                            }

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {

                                                        // The field may be gone by the time the delayed task
                                                        // runs.
                                                        if (nameEditText == null) return;

                                                        nameEditText.setError(getActivity().getString(StringIds.loginTooShort));

                                                    } catch (Throwable e) {
                                                    }

                                                }
                                            });
                                        }
                                    });

                                    nameChecker.start();
                                }

                            }
                        };

    /**
     * Back on the main menu opens a new PauseMenu.
     */
    @Override
    public void backPressed() {

        new PauseMenu();

    }

    private void addCalibrationBunnon() {

    }

    /**
     * Full-screen dimming layer with centered text and a spinner. It is added to the main frame
     * rather than to menuFrame, so it stays visible while menuFrame is made invisible. addWait
     * builds it on the UI thread, and hide removes it and shows the menu again.
     */
    class LoadingOverlay {

        RelativeLayout overlay;

        public LoadingOverlay() {
            // If an overlay already exists, it returns without building any view and overlay stays
            // null.
            if (loading != null) {
                Log.d("Loading", "skip");
                return;
            }

            Log.d("Loading", "add");

            menuFrame.setVisibility(View.INVISIBLE);

            overlay = new RelativeLayout(getActivity());

            overlay.setBackgroundColor(Color.parseColor("#99000000"));
            // Returning true consumes every touch, so nothing under the overlay reacts while
            // loading.
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    return true;

                }
            });

            getMainFrame().addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            LinearLayout loadingPanel = new LinearLayout(getActivity());
            loadingPanel.setGravity(Gravity.CENTER);
            loadingPanel.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            panelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            overlay.addView(loadingPanel, panelParams);

            LayerView loadingText = new LayerView(getActivity());
            loadingText.setText(getActivity().getString(StringIds.loadingText));
            loadingText.setTextColor(Color.WHITE);
            loadingText.setGravity(Gravity.CENTER);

            // The text row spans the screen width at a tenth of the screen height, and the spinner
            // is a square of that same height; at 1080 pixels high both rows are 108 pixels tall.
            loadingPanel.addView(loadingText, getScreenW(), getScreenH() / 10);

            ProgressBar bar = new ProgressBar(getActivity());

            loadingPanel.addView(bar, getScreenH() / 10, getScreenH() / 10);


        }

        /**
         * Removal runs on the UI thread, and loading is cleared there too, so addWait's check sees
         * null only after the view is gone.
         */
        void hide() {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.d("Loading", "remove");

                        getMainFrame().removeView(overlay);

                        loading = null;

                        menuFrame.setVisibility(View.VISIBLE);

                    } catch (Throwable e) {
                        getMyAnalitics().reportException(e);
                    }
                }
            });

        }

    }

    /**
     * Square button at the top-left corner (top 0, left 0), each side min(screenW, screenH)/6, so
     * 180 pixels at 1920x1080. Its first position is the size reference for VrButton and
     * LevelSelect.
     */
    public class SettingsButton extends MenuButton {

        public SettingsButton() {

            super(
                    new ButtonRect(Math.min(getScreenW(), getScreenH()) / 6,
                            Math.min(getScreenW(), getScreenH()) / 6,
                            0, 0)
                    ,
                    DrawableIds.button_1_fon, DrawableIds.button_1_decor,
                    null,
                    DrawableIds.settings,
                    0x0,
                    getActivity(),
                    buttonsColor,
                    buttonPressedColor
            );

        }

        /**
         * Each click creates a fresh settings panel and adds it on top of the menu.
         */
        @Override
        public void click() {

            SettingsPanel menu = createSettings();

            menuFrame.addView(menu.frame);

        }


    }

    /**
     * Same size as the settings button, placed at the bottom edge (top = screenH - height) and
     * centered horizontally, so at 1920x1080 it sits at top 900, left 870. Its label is 5 minus
     * the stored "VR_rlayed" value; a stored 2 shows "3".
     */
    public class VrButton extends MenuButton {

        public VrButton() {

            super(
                    new ButtonRect(
                            settingsButton.positions[0].width,
                            settingsButton.positions[0].height,
                            getScreenH() - settingsButton.positions[0].height,
                            getScreenW() / 2 - settingsButton.positions[0].width / 2
                    ),
                    DrawableIds.button_1_fon,
                    DrawableIds.button_1_decor,
                    (5 - Prefs.getInt("VR_rlayed", getActivity())) + "",
                    DrawableIds.vr_icon,
                    Color.argb(100, 255, 255, 255),
                    getActivity(),
                    buttonsColor,
                    buttonPressedColor
            );

        }

        /**
         * Flips the global VR_MODE and keeps the UI in step with it. The level picker is detached
         * in VR mode and re-attached outside it, and the settings and paint buttons are hidden
         * while VR mode is on.
         */
        @Override
        public void click() {

            VR_MODE = !VR_MODE;
            if (VR_MODE) {
                menuFrame.removeView(levelSelect.frameView);
            } else {
                menuFrame.addView(levelSelect.frameView);
            }

            settingsButton.setVisible(!VR_MODE);
            paintButton.setVisible(!VR_MODE);


            getMyAnalitics().sendEvent("VR", VR_MODE ? "VR enabled" : "VR disabled");

        }

    }

    /**
     * Height h = (int)(0.14 * screenH), width 3h, top at 34% of the screen height, centered
     * horizontally. At 1920x1080: h = 151, width 453, top 367, left (int)(1920 - 453.6) / 2 = 733.
     */
    class StartButton extends MenuButton {
        public StartButton() {

            super(
                    new ButtonRect(
                            (int) (getScreenH() * 0.14F) * 3,
                            (int) (getScreenH() * 0.14F),
                            (int) (getScreenH() * 0.34f),
                            (int) (getScreenW() - getScreenH() * 0.14F * 3) / 2
                    ),
                    DrawableIds.button_0_fon,
                    DrawableIds.button_0_decor,
                    getActivity().getString(StringIds.startButton),
                    null,
                    Color.WHITE,
                    getActivity(),
                    buttonsColor,
                    buttonPressedColor
            );

        }

        @Override
        public void click() {

            startClick();

        }

    }

    /**
     * Slide-down panel holding the level strip and a toggle button. It has two positions and
     * restores the saved one from "levelsTarget"; LevelButton flips between them.
     */
    public class LevelSelect extends MenuPanel {

        public LevelSelect() {

            super(new FrameLayout(getActivity()));

            // frameView must be set before LevelScroll is built, because LevelScroll adds itself
            // to frameView.
            frameView = controlledView;

            // Sizing uses s, the settings button's side. Portrait starts from the full screen
            // width and landscape from the width minus 4s; both start at height 2s.
            int scrollPanelW, scrollPanelH;

            if (getScreenH() > getScreenW()) {

                scrollPanelW = getScreenW();

                scrollPanelH = settingsButton.positions[0].width * 2;

            } else {
                scrollPanelW = getScreenW() - settingsButton.positions[0].width * 4;
                scrollPanelH = settingsButton.positions[0].width * 2;
            }

            // Items are sized so that 5.5 of them span the panel width and one item takes 90% of
            // the height left beside the button row. Landscape 1920x1080 (s = 180): width 1200,
            // itemSize = min(162, 218.2) = 162, width becomes 891, frameH 194, height 374.
            int itemSize = (int) Math.min((scrollPanelH - settingsButton.positions[0].height) * 0.9F, scrollPanelW / 5.5F);

            scrollPanelW = (int) (itemSize * 5.5F);

            int frameH = (int) (itemSize * 1.2F);

            scrollPanelH = settingsButton.positions[0].height + frameH;

            // Here scrollPanelX holds 2s only to center the panel vertically in a band of height
            // 2s, shifted down by s in portrait. It is then recomputed as the centered left edge.
            // In the example, top = (360 - 374) / 2 = -7 and left = (1920 - 891) / 2 = 514.
            int scrollPanelX = settingsButton.positions[0].width * 2;
            int scrollPanelY;

            if (getScreenH() > getScreenW()) {
                scrollPanelY = settingsButton.positions[0].height + (scrollPanelX - scrollPanelH) / 2;
            } else {
                scrollPanelY = (scrollPanelX - scrollPanelH) / 2;
            }

            scrollPanelX = (getScreenW() - scrollPanelW) / 2;

            // position 0 hides the panel above the screen, leaving only the toggle button visible
            positions = new ButtonRect[2];
            positions[1] = new ButtonRect(scrollPanelW, scrollPanelH, scrollPanelY, scrollPanelX);
            positions[0] = new ButtonRect(scrollPanelW, scrollPanelH, -frameH, scrollPanelX);

            // stepLenght is one thirtieth of the panel height, 12 in the example.
            stepLenght = scrollPanelH / 30;

            // The stored index picks positions[0] or positions[1], the only two indexes this array
            // has.
            targetPositionId = Prefs.getInt("levelsTarget", getActivity());
            setPosition(positions[targetPositionId]);

            ImageView scrollFrame = new ImageView(getActivity());
            // The frame bitmap is decoded at no more than 500x100 and stretched with FIT_XY over
            // the strip area.
            scrollFrame.setImageBitmap(BitmapUtil.loadBitmap(getActivity(), DrawableIds.frame2, Math.min(scrollPanelW, 500), Math.min(scrollPanelH, 100), 0x0));
            scrollFrame.setScaleType(ImageView.ScaleType.FIT_XY);

            frameView.addView(scrollFrame, scrollPanelW, frameH);

            // An OutOfMemoryError while building the strip or the button is printed and not
            // rethrown.
            try {

                // The strip is five items wide and one item high, offset a quarter item from the
                // left and a tenth of an item from the top. The toggle button goes below the frame
                // at top frameH, which is why positions[0] uses -frameH.
                levelScroll = new LevelScroll(itemSize * 5, itemSize, (int) (itemSize * 0.25F), itemSize / 10);

                levelButton = new LevelButton(
                        new ButtonRect(
                                settingsButton.positions[0].width * 2,
                                settingsButton.positions[0].height,
                                frameH,
                                (scrollPanelW - settingsButton.positions[0].width * 2) / 2),
                        DrawableIds.button_1_fon,
                        DrawableIds.button_1_decor,
                        getActivity().getString(StringIds.level)
                );

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            frameView.addView(levelButton.controlledView, levelButton.viewParams);

            // Registered with the movables; MainMenu.remove takes it out again.
            getAllMovable().add(this);

        }

        public FrameLayout frameView;
        public LevelScroll levelScroll;
        public LevelButton levelButton;


        public void onOpened() {

        }


        public class LevelButton extends MenuButton {
            public LevelButton(
                    ButtonRect position,
                    int fon,
                    int decor,
                    String text
            ) {
                super(
                        position,
                        fon,
                        decor,
                        text,
                        null,
                        Color.WHITE,
                        getActivity(),
                        buttonsColor,
                        buttonPressedColor
                );
            }

            @Override
            public void click() {
                // Flips between 0 and 1 and saves the choice, so a new menu opens the picker in
                // the same state.
                LevelSelect.this.targetPositionId = (LevelSelect.this.targetPositionId + 1) % 2;

                Prefs.putInt("levelsTarget", getActivity(), LevelSelect.this.targetPositionId);

                LevelSelect.this.onOpened();
            }
        }

        /**
         * Horizontal strip laid out as a leading blank two items wide, one LevelItem per unlocked
         * level, and two trailing slots. Item i starts at (2 + i) * itemSize, so with a viewport
         * five items wide, scrolling to level * itemSize places that level in the middle slot.
         */
        public class LevelScroll extends HorizontalScrollView {
            private int width;
            public float itemSize;
            private LinearLayout itemsLayout;

            /**
             * The instance initializer adds each holder to items as it is constructed. items
             * therefore lists levels and locked slots in layout order, with index i matching the
             * i-th item after the leading blank, which updateAlpha relies on. Spacers are plain
             * views and are not in items.
             */
            class LevelItemHolder {
                View view;

                {
                    items.add(this);
                }
            }

            class LevelItem extends LevelItemHolder {
                int level;

                public LevelItem(int level) {
                    this.level = level;

                    final LayerView levelText = new LayerView(getActivity());

                    view = levelText;

                    levelText.setText((level + 1) + "");
                    int color = Color.GREEN;

                    // tint passed levels from red to green by the share of collected bonuses
                    if (level != currentLevel) {
                        int stars = Prefs.getInt("bonusesCount_" + level, getActivity());
                        int c = Prefs.getInt("level_" + level, getActivity());

                        if (stars != 0) {

                            // With c from "level_N" and stars from "bonusesCount_N", p = 3 * c /
                            // stars. Red is full up to p = 2 and fades to 0 at p = 3, while green
                            // rises from 0 at p = 2 to full at p = 3. At p = 2.5 both are
                            // (int)(0.5 * 256) = 128, "80", giving #ff808000. The current level,
                            // and levels where stars is 0, stay green.
                            float p = 3 * ((c * 1.0F) / stars);

                            String red = Integer.toHexString(Math.max(0, Math.min(255, (int) ((3 - p) * 256))));
                            if (red.length() < 2) red = 0 + red;
                            if (red.length() > 2) red = "ff";

                            String green = Integer.toHexString(Math.min(255, Math.max(0, (int) ((p - 2) * 256))));
                            if (green.length() < 2) green = 0 + green;
                            if (green.length() > 2) green = "ff";

                            String color2 = "#ff" + red + green + "00";

                            Log.d("TMP", color2);

                            color = Color.parseColor(color2);
                        }
                    }

                    levelText.setTextColor(color);
                    levelText.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemSize, (int) itemSize);

                    levelText.setBackgroundResource(DrawableIds.levels_separator);

                    itemsLayout.addView(levelText, params);

                    levelText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                // Scrolls the tapped level into the middle slot, then creates its
                                // game and refreshes the fading.
                                scrollTo((int) (LevelItem.this.level * itemSize), 0);

                                getActivity().createGame(LevelItem.this.level);

                                updateAlpha();


                            } catch (Throwable e) {
                                getMyAnalitics().reportException(e);
                            }

                        }
                    });

                }
            }

            List<LevelItemHolder> items = new ArrayList<LevelItemHolder>();

            /**
             * Shows a lock image one item in size inside a frame; the image, not the frame, is the
             * view whose alpha changes.
             */
            class LockedLevelItem extends LevelItemHolder {

                public LockedLevelItem() {
                    FrameLayout frame = new FrameLayout(getActivity());
                    LinearLayout.LayoutParams params;

                    params = new LinearLayout.LayoutParams((int) itemSize, (int) itemSize);

                    itemsLayout.addView(frame, params);

                    ImageView image = new ImageView(getActivity());

                    view = image;

                    Bitmap zamok = BitmapUtil.loadBitmap(getActivity(), DrawableIds.zamok, (int) itemSize, (int) itemSize, 0x0);
                    image.setImageBitmap(zamok);

                    frame.addView(image);

                }

            }

            @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"}) LevelScroll(int width, int height, int left, int top) {
                super(getActivity());

                // itemSize is the strip height, so every item is square.
                itemSize = height;

                this.width = width;

                frameView.addView(this);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.width, height);

                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = left;
                params.topMargin = top;

                setLayoutParams(params);

                itemsLayout = new LinearLayout(getActivity());

                this.addView(itemsLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                itemsLayout.addView(new TextView(getActivity()),
                        new LinearLayout.LayoutParams((int)(itemSize * 2),(int) itemSize)
                );

                // One LevelItem for each level from 0 through min(currentLevel, maximumLelel),
                // both ends inclusive.
                for (int i = 0; i <= Math.min(currentLevel, maximumLelel); i++) {

                    new LevelItem(i);

                }

                // The two trailing slots make the content exactly currentLevel + 5 items wide,
                // enough to scroll the last level into the middle slot. Each slot is a locked item
                // while currentLevel + i is below maximumLelel, otherwise a blank. With
                // currentLevel 4 and maximumLelel 5, i = 0 gives a locked item and i = 1 a blank.
                for (int i = 0; i < 2; i++) {
                    if ((currentLevel + i) < maximumLelel) {

                        new LockedLevelItem();

                    } else {

                        itemsLayout.addView(new TextView(getActivity()),
                                new LinearLayout.LayoutParams((int) itemSize, (int) itemSize)
                        );

                    }
                }

                // Creates the game for currentLevel as soon as the strip exists.
                getActivity().createGame(currentLevel);

                // The scroll waits for the first layout because a HorizontalScrollView clamps
                // scrollTo to its measured content, which does not exist before layout.
                // removeGlobalOnLayoutListener is the older name of the call and is used below API
                // 16.
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {

                        try {

                            // ...remove the listener, so it won't be called again
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            scrollTo((int) (currentLevel * itemSize), 0);
                            updateAlpha();

                        } catch (Throwable e) {
                            getMyAnalitics().reportException(e);
                        }

                    }
                };

                this.getViewTreeObserver().addOnGlobalLayoutListener(listener);


            }

            /**
             * Called by the HorizontalScrollView's own scrolling. It fades the items and creates
             * the game for the level in the middle slot, found by truncating scrollX / itemSize;
             * with itemSize 162 and scrollX 400 that is level 2.
             */
            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

                updateAlpha();

                getActivity().createGame((int) (scrollX / itemSize));

            }

            /**
             * Alpha falls by a third for each item of distance from the middle slot. With scrollX
             * = 2 * itemSize, item 2 gets 1, items 1 and 3 get 2/3, and items 0 and 4 get 1/3. The
             * update is skipped below Honeycomb, where View.setAlpha does not exist.
             */
            @SuppressLint("NewApi") private void updateAlpha() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    for (int i = 0; i < items.size(); i++) {

                        items.get(i).view.setAlpha(1 - Math.max(0, Math.abs((getScrollX() * 1f) / itemSize - i) / 3));

                    }

                }

            }

        }

    }

    /**
     * Slide-up panel at the bottom holding the rates scroll view and the name field. It starts at
     * position 2, off screen. RatesButton toggles between positions 0 and 1 and stores the choice,
     * and MainMenu's hierarchy listener applies the stored choice once content is added to the
     * scroll view.
     */
    public class RatesMenu extends MenuPanel {

        NameInput nameInput;
        public ScrollView scrollView;
        RatesButton ratesButton;
        FrameLayout frame;

        class RatesButton extends MenuButton {

            public RatesButton() {

                // Half the panel width wide and an eighth of 48% of the screen height tall, with
                // its top offset by an eighth of its own height, centered across the panel. At
                // 1920x1080: panel 972, button 486 x 64, top 8, left 243.
                super(
                        new ButtonRect(
                                (int) (Math.min(getScreenW(), getScreenH()) * 0.9F) / 2,
                                (int) (getScreenH() * 0.48F) / 8,
                                (int) (getScreenH() * 0.48F) / 8 / 8,
                                ((int) (Math.min(getScreenW(), getScreenH()) * 0.9F) - (int) (Math.min(getScreenW(), getScreenH()) * 0.9F) / 2) / 2
                        ),
                        DrawableIds.button_1_fon,
                        DrawableIds.button_1_decor,
                        getActivity().getString(StringIds.gameRates),
                        null,
                        Color.WHITE,
                        getActivity(),
                        buttonsColor,
                        buttonPressedColor
                );

            }

            @Override
            public void click() {

                // Only flips between 0 and 1, so this button never sends the panel back to the
                // hidden position 2.
                RatesMenu.this.targetPositionId = (RatesMenu.this.targetPositionId + 1) % 2;

                Prefs.putInt("ratesTarget", getActivity(), RatesMenu.this.targetPositionId);

            }

        }

        @SuppressLint("RtlHardcoded")
        public RatesMenu() {

            super(new FrameLayout(getActivity()));

            // frame is the panel's own view. Every child below is laid out as a fraction of
            // positions[0], which has the same size as the other two positions.
            frame = controlledView;

            // The three positions share one size. Position 2 is fully below the screen, with top =
            // screenH. Position 0 leaves 6% of the screen height showing (the panel's top 12%), and
            // position 1 fills the bottom half of the screen. At a height of 1080 the tops are
            // 1080, 1015 and 540.
            positions = new ButtonRect[3];
            positions[1] = new ButtonRect(
                    (int) (Math.min(getScreenW(), getScreenH()) * 0.9F),
                    (int) (getScreenH() * 0.5F),
                    (int) (getScreenH() * 0.5),
                    getScreenW() / 2 - (int) (Math.min(getScreenW(), getScreenH()) * 0.9F) / 2);
            positions[0] = new ButtonRect(
                    (int) (Math.min(getScreenW(), getScreenH()) * 0.9F),
                    (int) (getScreenH() * 0.5F),
                    (int) (getScreenH() * 0.94),
                    getScreenW() / 2 - (int) (Math.min(getScreenW(), getScreenH()) * 0.9F) / 2);

            positions[2] = new ButtonRect(
                    (int) (Math.min(getScreenW(), getScreenH()) * 0.9F),
                    (int) (getScreenH() * 0.5F),
                    getScreenH(),
                    getScreenW() / 2 - (int) (Math.min(getScreenW(), getScreenH()) * 0.9F) / 2);

            // Starts fully hidden until the hierarchy listener in createMenu reads the saved
            // position.
            targetPositionId = 2;


            setPosition(positions[targetPositionId]);

            FrameLayout.LayoutParams params;

            ImageView frameImage = new ImageView(getActivity());
            // Background bitmaps are decoded at no more than 512 pixels per side and stretched
            // with FIT_XY.
            frameImage.setImageBitmap(BitmapUtil.loadBitmap(getActivity(), DrawableIds.rates_fon, Math.min(512, positions[0].width), Math.min(512, positions[0].height), 0x0));
            frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
            frame.addView(frameImage);

            ratesButton = new RatesButton();
            frame.addView(ratesButton.controlledView, ratesButton.viewParams);


            stepLenght = positions[0].height / 30;

            // The frame image covers 96% x 70% of the panel, starting 28% down. The scroll view
            // sits inset inside it at 92% x 64%, starting 32% down, which leaves the upper part
            // for the rates button and the name row.
            params = new FrameLayout.LayoutParams((int) (positions[0].width * 0.96F), (int) (positions[0].height * 0.7F));
            params.topMargin = (int) (positions[0].height * 0.28F);
            params.leftMargin = (int) (positions[0].width * 0.02F);
            params.gravity = Gravity.LEFT | Gravity.TOP;

            ImageView scrollFrame = new ImageView(getActivity());
            scrollFrame.setImageBitmap(BitmapUtil.loadBitmap(getActivity(), DrawableIds.frame1, Math.min(512, positions[0].width), Math.min(512, positions[0].height), 0x0));
            scrollFrame.setScaleType(ImageView.ScaleType.FIT_XY);
            frame.addView(scrollFrame, params);

            params = new FrameLayout.LayoutParams((int) (positions[0].width * 0.92F), (int) (positions[0].height * 0.64F));
            params.topMargin = (int) (positions[0].height * 0.32F);
            params.leftMargin = (int) (positions[0].width * 0.04F);
            params.gravity = Gravity.LEFT | Gravity.TOP;

            scrollView = new ScrollView(getActivity());
            frame.addView(scrollView, params);

            getAllMovable().add(this);

            // NameInput is built last because it reads positions and frame. It also sets the outer
            // nameEditText that hideKeyboard and the text watcher use.
            nameInput = new NameInput();


        }

        public FrameLayout parentFrame;

        /**
         * Adds a label and an editable name field side by side in one row of the panel, with the
         * field prefilled from the stored login.
         */
        class NameInput {

            ShadowView nameLabel;

            @SuppressLint("RtlHardcoded")
            public NameInput() {

                FrameLayout.LayoutParams params;

                int labelW, labelH;
                int labelX, labelY;

                // The row sits 17% down with a height of 10% of the panel. The 80% width is
                // halved, so label and field each take 40%. With a panel width of 972, labelW is
                // 388, the label starts at left 97 and the field at 485.
                labelW = (int) (positions[0].width * 0.8F);
                labelH = (int) (positions[0].height * 0.10F);
                labelY = (int) (positions[0].height * 0.17F);
                labelX = (int) (positions[0].width * 0.10F);

                nameLabel = new ShadowView(getActivity());

                String name;

                name = getActivity().getString(StringIds.enterName) + ":";

                nameLabel.setText(name);
                nameLabel.setGravity(Gravity.CENTER);
                nameLabel.setTextColor(Color.YELLOW);

                labelW /= 2;

                params = new FrameLayout.LayoutParams(
                        labelW,
                        labelH
                );

                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.topMargin = labelY;
                params.leftMargin = labelX;

                frame.addView(nameLabel, params);

                nameEditText = new EditText(getActivity());
                nameEditText.setBackgroundColor(0);
                nameEditText.setGravity(Gravity.CENTER);
                nameEditText.setTextColor(Color.BLACK);

                // Text size is 7% of the panel height, in pixels.
                nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positions[0].height * 0.07F);

                params = new FrameLayout.LayoutParams(
                        labelW,
                        labelH
                );

                params.topMargin = labelY;
                params.leftMargin = labelX + labelW;
                params.gravity = Gravity.LEFT | Gravity.TOP;

                ImageView nameFrame = new ImageView(getActivity());

                nameFrame.setImageBitmap(BitmapUtil.loadBitmap(getActivity(), DrawableIds.frame1, labelW, labelH, 0x0));

                // nameFrame and nameEditText share the same params; the frame is added first, so
                // it is drawn behind the text.
                frame.addView(nameFrame, params);

                frame.addView(nameEditText, params);

                nameEditText.setHint(StringIds.enterName);
                nameEditText.setHintTextColor(Color.GRAY);
                nameEditText.setSingleLine();
                // This overrides the black set earlier, so the field ends up with white text.
                nameEditText.setTextColor(Color.WHITE);
                nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                nameEditText.setPadding(0, 0, 0, 0);

                String login = GameActivity.getLogin();

                // Prefilled only for logins longer than 2 characters, the same threshold
                // checkLength uses for saving.
                if (login != null && login.length() > 2) {

                    nameEditText.setText(login);

                }
                // The watcher is attached after the prefill, so setting the stored login is not
                // filtered or saved again.
                nameEditText.addTextChangedListener(textWatcher);

                nameEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // Enter requests the rates again through ratesFrame, the outer field that
                        // is assigned once this panel's constructor has returned. Both branches
                        // return false, so the key event still gets default handling.
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {

                            try {

                                GameActivity.getNetServices().loadRates(ratesFrame);

                            } catch (Throwable e) {
                                getMyAnalitics().reportException(e);
                            }

                            return false;
                        }

                        return false;

                    }
                });

            }

        }

    }

}

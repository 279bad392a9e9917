/*
 * Exit prompt shown on back navigation: it pushes itself on the activity's active view stack and,
 * when the cross promo is ready, fills a promo overlay with Exit and Resume buttons; without a
 * ready promo, the activity finishes at once. A second back press within a second of opening also
 * finishes the activity, while a later back press or Resume only closes the prompt.
 */
package app.game;

import app.ui.paint.ButtonRect;
import app.ui.paint.MainMenu;
import app.ui.paint.MenuButton;

import android.util.Log;

public class PauseMenu implements GameActivity.ActiveView {
    private int menuSize;
    private AdControl.CrossPromo.PromoOverlay adsOverlay;
    private long openedAt;


    public PauseMenu(){
        Log.d("ActivityASD","ExitAPP");
        // Button sizes derive from the shorter screen side, so the layout fits either orientation.
        menuSize = Math.min(GameActivity.getScreenW(), GameActivity.getScreenH());
        openedAt = System.currentTimeMillis();
        GameActivity.getActiveViewStack().add(this);
        if(GameActivity.getAdsControl().promo.isReady()) {
            adsOverlay = GameActivity.getAdsControl().promo.createOverlay();
            new ExitButton();
            new ResumeButton();
        }
        else GameActivity.getActivity().finish();
    }

    @Override
    public void backPressed() {
        // A back press within 1000 ms of opening counts as a double press and exits.
        if(System.currentTimeMillis()-openedAt<1000L){
            GameActivity.getActivity().finish();
        }else {
            remove();
        }
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public void remove() {
        // The overlay exists only when the promo was ready; taking the prompt off the stack keeps
        // onBackPressed from routing to it again.
        if(adsOverlay!=null) adsOverlay.removeOverlay();
        if (GameActivity.getActiveViewStack() != null)
            GameActivity.getActiveViewStack().remove(this);
    }
    class ResumeButton extends MenuButton{
        public ResumeButton() {

            // Both buttons share the same sizes and the same third coordinate; Exit's last
            // coordinate is smaller by menuSize/3, which equals the first size argument.
            super(new ButtonRect(menuSize / 3, menuSize / 6, GameActivity.getScreenH() / 2 + menuSize / 6 * 2, GameActivity.getScreenW() / 2),
                    R.drawable.button_0_fon, R.drawable.button_0_decor, GameActivity.getActivity().getString(R.string.resume), null, -1,
                    GameActivity.getActivity(), MainMenu.buttonsColor, MainMenu.buttonPressedColor);
            adsOverlay.container.addView(controlledView,viewParams);
        }

        @Override
        public void click() {
            remove();
        }
    }

    class ExitButton extends MenuButton{
        public ExitButton() {

            super(new ButtonRect(menuSize/3, menuSize/6, GameActivity.getScreenH()/2+menuSize/6*2, GameActivity.getScreenW()/2-menuSize/3),
                    R.drawable.button_0_fon, R.drawable.button_0_decor, GameActivity.getActivity().getString(R.string.exit), null, -1,
                    GameActivity.getActivity(), MainMenu.buttonsColor, MainMenu.buttonPressedColor);
            adsOverlay.container.addView(controlledView,viewParams);
        }

        @Override
        public void click() {
            GameActivity.getActivity().finish();
        }
    }

}

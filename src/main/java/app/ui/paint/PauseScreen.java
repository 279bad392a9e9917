/*
 * A pause overlay that is only a resume button on the main frame. Construction builds that button,
 * removes every view on the active stack, then pushes itself. Resuming pops it from the stack and
 * removes the button. Back does the same and then shows the menu.
 */
package app.ui.paint;

import android.graphics.Color;

import app.game.GameActivity;
import app.game.ResourceIds.DrawableIds;
import app.game.ResourceIds.StringIds;

public class PauseScreen implements GameActivity.ActiveView
{

    private ResumeButton resumeButton;
    private GameActivity activity;

    public PauseScreen(GameActivity activity)
    {
        this.activity = activity;
        resumeButton = new ResumeButton();
        // Walking from the top down keeps the indices valid when an entry's remove() also takes it
        // off the stack, as PaintsScreen.remove does.
        for (int i = GameActivity.getActiveViewStack().size() - 1; i >= 0; i--)
        {
            GameActivity.getActiveViewStack().get(i).remove();
        }
        GameActivity.getActiveViewStack().add(this);
    }

    @Override
    public void backPressed()
    {
        remove();
        activity.showMenu();
    }

    @Override
    public void remove()
    {
        GameActivity.getActiveViewStack().remove(PauseScreen.this);
        resumeButton.hide();
    }

    private class ResumeButton extends MenuButton
    {

        public ResumeButton()
        {
            // With a 1920 by 1080 screen: height 151, width 453, third value 367, and fourth
            // (int)(1920 - 453.6) / 2 = 733, which places the button near the horizontal centre.
            super(
                    new ButtonRect((int) (GameActivity.getScreenH () * 0.14f) * 3,
                            (int) (GameActivity.getScreenH () * 0.14f),
                            (int) (GameActivity.getScreenH () * 0.34f),
                            (int) ((GameActivity.getScreenW () - GameActivity.getScreenH () * 0.14f * 3)) / 2),
                    DrawableIds.button_0_fon, DrawableIds.button_0_decor,
                    activity.getString(StringIds.resume),
                    null, Color.WHITE, activity, MainMenu.buttonsColor, MainMenu.buttonPressedColor);
            GameActivity.getMainFrame().addView(controlledView, viewParams);
        }

        void hide()
        {
            GameActivity.getMainFrame().removeView(controlledView);
        }

        @Override
        public void click()
        {
            PauseScreen.this.remove();
        }
    }
}

/*
 * A square MenuPanel with side equal to the smaller screen dimension and a horizontal offset that
 * centres it. On construction it clears the active-view stack, attaches to the main frame and
 * pushes itself, so it is the only active view. Back and the close button both route to remove,
 * which detaches and empties the panel, pops it and shows the menu. ChoiceBar and TopFrame add a
 * scrolling row and a full-width frame into the panel; TopFrame sits below the row only if upFrame
 * is assigned before TopFrame is built.
 */
package app.ui.paint;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.game.GameActivity;
import app.game.ResourceIds.DrawableIds;
import app.game.ResourceIds.StringIds;

public class PaintsScreen extends MenuPanel implements GameActivity.ActiveView
{

    public int paintsAndChoiceW = Math.min(GameActivity.getScreenW(), GameActivity.getScreenH());

    /**
     * On a 1920 by 1080 screen the side is 1080 and the offset is 960 - 540 = 420.
     */
    public int paintsAndChoiceLeft = GameActivity.getScreenW() / 2 - paintsAndChoiceW / 2;

    public PaintsScreen()
    {
        super(new FrameLayout(GameActivity.getActivity()));
        GameActivity.clearActiveStack();
        setPosition(new ButtonRect(paintsAndChoiceW, paintsAndChoiceW, 0, paintsAndChoiceLeft));
        GameActivity.getMainFrame().addView(controlledView, viewParams);
        GameActivity.getActiveViewStack().add(this);
    }

    @Override
    public void backPressed()
    {
        remove();
    }

    @Override
    public void remove()
    {
        try{
            FrameLayout parent = (FrameLayout) controlledView.getParent();
            if (parent != null)
            {
                parent.removeView(controlledView);
            }
            // Clearing the children lets the panel's contents be released even when it had no
            // parent.
            controlledView.removeAllViews();
        }catch(Throwable e){
            GameActivity.getMyAnalitics().reportException(e);
        }
        // Runs after the try, so the stack is popped and the menu shown even if removing the views
        // threw.
        GameActivity.getActiveViewStack().remove(this);
        GameActivity.getActivity().showMenu();
    }

    public TopFrame dawnFrame;

    public ChoiceBar upFrame;

    public class ChoiceBar
    {

        public int width;
        public int rowHeight;
        public LinearLayout row;
        HorizontalScrollView scroller;

        public ChoiceBar()
        {

            width = paintsAndChoiceW;
            // A fifth of the width: 1080 gives a 216-pixel row.
            rowHeight = width / 5;
            scroller = new HorizontalScrollView(GameActivity.getActivity());

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, rowHeight);
            p.gravity = Gravity.LEFT | Gravity.TOP;
            p.topMargin = 0;

            row = new LinearLayout(GameActivity.getActivity());
            // A wrap-content width lets the row grow past the scroller so it can scroll sideways.
            scroller.addView(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            controlledView.addView(scroller, p);
        }

    }

    public class TopFrame
    {

        public FrameLayout frame;

        public TopFrame()
        {
            frame = new FrameLayout(GameActivity.getActivity());

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.TOP;
            // placed below the choice bar when it exists
            if (upFrame != null)
            {
                p.topMargin = upFrame.rowHeight;
            }
            controlledView.addView(frame, p);
        }

    }

    public class CloseButton extends MenuButton
    {

        public CloseButton()
        {
            // A quarter of the panel's side wide and a fifth high; its label comes from the Close
            // string resource.
            super(new ButtonRect(paintsAndChoiceW / 4, paintsAndChoiceW / 5, 0, 0), DrawableIds.button_1_fon, DrawableIds.button_1_decor, GameActivity.getActivity().getString(StringIds.Close), null, Color.WHITE, GameActivity.getActivity(), MainMenu.buttonsColor, MainMenu.buttonPressedColor);
        }

        @Override
        public void click()
        {
            PaintsScreen.this.remove();
        }
    }
}

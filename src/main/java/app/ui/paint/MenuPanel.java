/*
 * Moves a FrameLayout by replacing its layout params each time. setPosition writes the size and
 * top-left margins, and step() eases each of the four values separately toward the target.
 * positions and stepLenght must be set before step(); a stepLenght of 0 leaves the view still.
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A view placed by margins in a FrameLayout that slides between its positions: step(), called by
 * the game timer, moves it toward positions[targetPositionId] by up to stepLenght pixels.
 */
public class MenuPanel {
	public FrameLayout controlledView;
	public FrameLayout.LayoutParams viewParams;
	public ButtonRect[] positions;
	public int targetPositionId;
	public int stepLenght;

	public MenuPanel(FrameLayout controlledView) {
		this.controlledView = controlledView;
	}

	@SuppressLint("RtlHardcoded")
	public void setPosition(ButtonRect rect) {
		viewParams = new FrameLayout.LayoutParams(rect.width, rect.height);
		// LEFT|TOP gravity makes the margins count from the parent's top-left corner.
		viewParams.gravity = Gravity.LEFT | Gravity.TOP;
		viewParams.topMargin = rect.top;
		viewParams.leftMargin = rect.left;
		controlledView.setLayoutParams(viewParams);
	}

	public void step() {
		ButtonRect target = positions[targetPositionId];
		int top = toward(viewParams.topMargin, target.top);
		int left = toward(viewParams.leftMargin, target.left);
		int width = toward(viewParams.width, target.width);
		int height = toward(viewParams.height, target.height);
		// When nothing changes, setPosition is skipped, so a panel at rest requests no new layout.
		if (top == viewParams.topMargin && left == viewParams.leftMargin
				&& width == viewParams.width && height == viewParams.height) return;
		setPosition(new ButtonRect(width, height, top, left));
	}

	/**
	 * Moves from toward to by at most stepLenght without overshooting: from 100 to 130 with a step
	 * of 20 gives 120, then 130.
	 */
	private int toward(int from, int to) {
		if (from < to) return Math.min(to, from + stepLenght);
		return Math.max(to, from - stepLenght);
	}
}

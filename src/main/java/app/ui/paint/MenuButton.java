/*
 * Builds a touchable button as a MenuPanel over a new FrameLayout of its own. The button fills
 * that layout with full-size images and an optional centred label, then drives the pressed tint
 * and click() from raw touch events. Subclasses supply click().
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.game.GameActivity;

/**
 * A button standing still at its one position: the fon image tinted with buttonColor (pressedColor
 * while pressed), the decor image over it, then an icon and a text when given. A touch that ends
 * on the button calls click().
 */
public abstract class MenuButton extends MenuPanel {
	public ImageView fon;
	public int buttonColor;
	public int pressedColor;
	public int buttonResId;

	@SuppressLint("ClickableViewAccessibility")
	public MenuButton(ButtonRect rect, int fon, int decor, String text, Integer icon, int textColor,
					  Context context, int buttonColor, int pressedColor) {
		super(new FrameLayout(context));
		this.buttonColor = buttonColor;
		this.pressedColor = pressedColor;
		// With only this rect in positions, any step() aims at where the button already is, so it
		// does not move.
		positions = new ButtonRect[]{rect};
		setPosition(rect);

		// Views are added in drawing order, later ones on top; only the fon view is kept, since it
		// alone is retinted.
		this.fon = image(context, fon);
		this.fon.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
		image(context, decor);
		if (icon != null) {
			// buttonResId stays 0 when no icon is given.
			buttonResId = icon;
			image(context, icon);
		}
		if (text != null) {
			LabelView label = new LabelView(context);
			label.setText(text);
			label.setTextColor(textColor);
			label.setGravity(Gravity.CENTER);
			// Pixel size is the smaller of 45% of the height and 80% of the width shared by the
			// characters: a 200x100 rect with "Play" gives min(45, 160/4 = 40) = 40; Math.max
			// avoids dividing by zero on an empty text.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(rect.height * 0.45f, rect.width * 0.8f / Math.max(1, text.length())));
			controlledView.addView(label, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}

		controlledView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						MenuButton.this.fon.setColorFilter(MenuButton.this.pressedColor, PorterDuff.Mode.MULTIPLY);
						break;
					case MotionEvent.ACTION_UP:
						MenuButton.this.fon.setColorFilter(MenuButton.this.buttonColor, PorterDuff.Mode.MULTIPLY);
						// Touch coordinates are relative to the view, so this checks that the
						// finger lifted inside it; a drag off the button restores the colour
						// without clicking.
						if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
							try {
								click();
							} catch (Throwable e) {
								// A failing click is reported instead of thrown out of the touch
								// handler.
								GameActivity.getMyAnalitics().reportException(e);
							}
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						MenuButton.this.fon.setColorFilter(MenuButton.this.buttonColor, PorterDuff.Mode.MULTIPLY);
						break;
				}
				// Returning true for every event, DOWN included, keeps the later UP and CANCEL
				// events coming to this listener.
				return true;
			}
		});
	}

	private ImageView image(Context context, int resId) {
		ImageView view = new ImageView(context);
		view.setImageResource(resId);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		controlledView.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		return view;
	}

	public void setVisible(boolean visible) {
		// INVISIBLE hides the button but keeps its place in the layout.
		controlledView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public abstract void click();
}

package app.ui.paint;

import android.content.Context;
import android.widget.TextView;

/**
 * The text label the menus use.
 */
public class LabelView extends TextView {

	public LabelView(Context context) {
		super(context);
	}
}

/*
 * A LabelView that draws its text twice on Honeycomb or newer: first a gray copy through a blur
 * mask filter on a software layer, then the normal pass.
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class ShadowView extends LabelView {

	private boolean shadowEnabled;
	/**
	 * Normal blur of radius 5, made once and reused on every draw.
	 */
	private BlurMaskFilter blurFilter = new BlurMaskFilter(5,BlurMaskFilter.Blur.NORMAL);
	
	@SuppressLint("NewApi")
	public ShadowView(Context context) {
		super(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			shadowEnabled = true;
		if(shadowEnabled)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(shadowEnabled){
			// draw a blurred gray copy first as the shadow
			int c = getPaint().getColor();
			getPaint().setColor(Color.GRAY);
			getPaint().setMaskFilter(blurFilter);
			super.onDraw(canvas);
			// The colour and filter are put back so the second pass draws the real text sharp and
			// in its own colour.
			getPaint().setColor(c);
			getPaint().setMaskFilter(null);
		}
		super.onDraw(canvas);
	}

}

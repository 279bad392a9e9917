/*
 * A LabelView that moves itself onto a software drawing layer in its constructor on Honeycomb or
 * newer, then draws through LabelView's own onDraw.
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

public class LayerView extends LabelView {

	private boolean layerEnabled;
	
	@SuppressLint("NewApi")
	public LayerView(Context context) {
		super(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			layerEnabled = true;
		if(layerEnabled)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(layerEnabled){
			
		}
		super.onDraw(canvas);
	}

}

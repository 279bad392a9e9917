package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BitmapUtil {
	/**
	 * Bitmaps the game made or decoded, kept weakly so they can still be freed.
	 */
	static final ArrayList<WeakReference<Bitmap>> registered = new ArrayList<WeakReference<Bitmap>>();

	public static Point getDisplaySize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 * Null when there is no memory for it.
	 */
	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		try {
			return registerBitmap(Bitmap.createBitmap(width, height, config));
		} catch (OutOfMemoryError e) {
			Log.e("BitmapUtil", "no memory for " + width + "x" + height);
			return null;
		}
	}

	/**
	 * A file that FileUtil saved in the files folder, as a mutable width x height bitmap; null when
	 * the file is absent or not an image.
	 */
	public static Bitmap loadBitmap(Context context, String file, int width, int height) {
		File f = new File(context.getFilesDir(), file);
		if (!f.exists()) return null;
		Bitmap decoded = BitmapFactory.decodeFile(f.getPath());
		if (decoded == null) return null;
		return fit(decoded, width, height, 0);
	}

	/**
	 * The resource drawn over backgroundColor into a width x height bitmap.
	 */
	public static Bitmap loadBitmap(Context context, int resId, int width, int height, int backgroundColor) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId, options);
		if (decoded == null) return null;
		return fit(decoded, width, height, backgroundColor);
	}

	private static Bitmap fit(Bitmap source, int width, int height, int backgroundColor) {
		Bitmap result = createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		if (result == null) return null;
		result.eraseColor(backgroundColor);
		new Canvas(result).drawBitmap(source, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
		source.recycle();
		return result;
	}

	public static Bitmap registerBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (registered) {
				// Entries of bitmaps already freed are dropped, so the list does not grow with each load.
				registered.removeIf(entry -> entry.get() == null);
				registered.add(new WeakReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}

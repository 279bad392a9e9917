/*
 * Static wrappers around one private preferences file, looked up from the given context on every
 * call; each getter passes a fixed default, and each setter writes a single key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings, kept in the "settings" preferences. A missing key reads as 0, 0f, false or
 * null.
 */
public class Prefs {

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, Context context) {
		return settings(context).getInt(key, 0);
	}

	/**
	 * apply() updates the in-memory values at once and writes to disk in the background, so a read
	 * right after sees the new value, but a disk error is not reported.
	 */
	public static void putInt(String key, Context context, int value) {
		settings(context).edit().putInt(key, value).apply();
	}

	public static String getString(String key, Context context) {
		return settings(context).getString(key, null);
	}

	public static void putString(String key, Context context, String value) {
		settings(context).edit().putString(key, value).apply();
	}

	public static float getFloat(String key, Context context) {
		return settings(context).getFloat(key, 0f);
	}

	public static void putFloat(String key, Context context, float value) {
		settings(context).edit().putFloat(key, value).apply();
	}

	public static boolean getBoolean(String key, Context context) {
		return settings(context).getBoolean(key, false);
	}

	public static void putBoolean(String key, Context context, boolean value) {
		settings(context).edit().putBoolean(key, value).apply();
	}
}

package app.util;

import android.content.Context;
import android.util.Log;

import app.game.GameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Files the ad-settings server serves, kept in the app's files folder. The server's address is the
 * system property "adSettingsUrl".
 */
public class FileUtil {

	static String serverUrl() {
		return System.getProperty("adSettingsUrl", "http://127.0.0.1:8765/");
	}

	/**
	 * The lines of a saved file, or null when it is absent.
	 */
	public static ArrayList<String> readLines(String name, Context context) {
		File f = new File(context.getFilesDir(), name);
		if (!f.exists()) return null;
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) lines.add(line);
		} catch (IOException e) {
			Log.e("FileUtil", "can't read " + name);
			return null;
		}
		return lines;
	}

	/**
	 * Downloads the file from the server into the files folder; a failed download keeps the copy
	 * already there.
	 */
	public static void fetchFile(String name) {
		File dir = GameActivity.getActivity().getFilesDir();
		File part = new File(dir, name + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(serverUrl() + name).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("FileUtil", name + ": server answered " + connection.getResponseCode());
				return;
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
			}
			if (!part.renameTo(new File(dir, name))) Log.e("FileUtil", "can't save " + name);
		} catch (IOException e) {
			Log.e("FileUtil", "can't fetch " + name + ": " + e);
		} finally {
			if (connection != null) connection.disconnect();
			part.delete();
		}
	}

	public static void refreshFile(String name, Runnable after) {
		fetchFile(name);
		after.run();
	}
}

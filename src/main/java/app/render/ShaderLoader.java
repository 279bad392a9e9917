/*
 * Reads a raw resource into a string, copying it 1 KB at a time into memory before decoding.
 */
package app.render;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShaderLoader {

	/**
	 * The raw resource as UTF-8 text.
	 */
	public static String loadSource(Context context, int rawId) {
		// The stream closes on success and on failure, and an IOException is rethrown unchecked,
		// so callers need no try block.
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}

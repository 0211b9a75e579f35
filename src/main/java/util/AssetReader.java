package util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the assets.
 */
public class AssetReader {

	/**
	 * Returns the file's UTF-8 text, or an empty string when it can't be read.
	 */
	public static String read(String name, Context context) {
		try (InputStream input = context.getAssets().open(name)) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) > 0) {
				text.write(buffer, 0, length);
			}
			return text.toString(StandardCharsets.UTF_8.name());
		} catch (IOException e) {
			Log.e("AssetReader", "Can't read " + name + " >> " + e);
			return "";
		}
	}
}

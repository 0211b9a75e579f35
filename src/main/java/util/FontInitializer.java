package util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (SERIF, SANS_SERIF, MONOSPACE, DEFAULT) with a
 * font from the assets, so every view that asks for that face gets the app's font.
 */
public class FontInitializer {

	public static void overrideFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try {
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, font);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			Log.e("FontInitializer", "Can't replace " + staticTypefaceFieldName + " >> " + e);
		}
	}
}

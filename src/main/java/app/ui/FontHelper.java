/*
 * Both static accessors return null, so callers receive no typeface and no font name.
 */
package app.ui;

import android.graphics.Typeface;

public class FontHelper {

	public static Typeface getTypeface() {
		Typeface custom_font = null;
		return custom_font;
	}
	public static String getDefaultFontName() {
		String com_defaultAccentFont = null;
		return com_defaultAccentFont;
	}
}

// Stands in for the kmc capture SDK's UI helpers (com.cyvaren.kmc.kui.uicontrols.Utility), which no
// registry serves: the bitmap rotation its callers use.
package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class Utility {
	private Utility() {}

	/** A copy of the bitmap turned clockwise by the given degrees; the bitmap itself when there is nothing to turn. */
	public static Bitmap Rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}

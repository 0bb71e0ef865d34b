// Stands in for the kmc capture SDK's image (com.cyvaren.kmc.ken.engines.data.Image), which no
// registry serves: a holder of one bitmap.
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;

import com.cyvaren.kmc.kut.utilities.error.KmcException;

public class Image {
	private Bitmap bitmap;

	public Image(Bitmap bitmap) { this.bitmap = bitmap; }

	public Bitmap getImageBitmap() { return bitmap; }

	public void imageClearBitmap() throws KmcException { bitmap = null; }

	/** The stand-in keeps no file buffer; nothing to clear. */
	public void imageClearFileBuffer() throws KmcException {}
}

/*
 * Turns an Image into a handle that exposes a bitmap and, when this code decoded that bitmap
 * itself, can release it again. createHandle chooses a path from the image's representation. The
 * handle's releaseBitmap clears only bitmaps that createHandle read from a stored file.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import javax.inject.Inject;

public class ImageBitmapReader implements com.cyvaren.mobile.sdk._internal.BitmapReader {
	@Inject
	public ImageBitmapReader() {
	}

	class ImageBitmapHandle implements com.cyvaren.mobile.sdk._internal.BitmapReader.PreparedImage {
		Image image;
		Bitmap _bitmap;
		boolean bitmapOwned;

		private ImageBitmapHandle() {
		}

		@Override
		public Bitmap getBitmap() {
			return _bitmap;
		}

		@Override
		public boolean releaseBitmap() {
			// Locked on the handle so two release calls can't both clear the bitmap; the finally
			// drops ownership even when imageClearBitmap fails, so any later call returns false.
			synchronized (this) {
				try {
					if (bitmapOwned) {
						ErrorInfo errorInfo = image.imageClearBitmap();
						if (errorInfo != ErrorInfo.KMC_SUCCESS)
							throw new KmcRuntimeException(errorInfo);
						return true;
					}
					return false;
				} finally {
					bitmapOwned = false;
				}
			}
		}
	}

	@Override
	public com.cyvaren.mobile.sdk._internal.BitmapReader.PreparedImage createHandle(Image image) {
		ImageBitmapHandle result = new ImageBitmapHandle();
		if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE
				&& image.getImageFileRep() == Image.ImageFileRep.FILE_STORED) {
			try {
				// The alternate file-IO engine code counts as success alongside KMC_SUCCESS; any
				// other code is thrown, and checked KmcExceptions are rethrown unchecked with the
				// same ErrorInfo.
				ErrorInfo info = image.imageReadFromFile();
				if (info != ErrorInfo.KMC_SUCCESS && info != ErrorInfo.
						KMC_ED_ALTERNATE_FILEIO_ENGINE) {
					throw new KmcRuntimeException(info);
				}
				result.bitmapOwned = true;
				result.image = image;
				result._bitmap = image.getImageBitmap();
			} catch (KmcException e) {
				throw new KmcRuntimeException(e.getErrorInfo());
			}
		} else if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_BITMAP ||
				image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_BOTH) {
			// Bitmap-backed images keep their own bitmap: image stays null and bitmapOwned false,
			// so releaseBitmap returns false without touching the image.
			result._bitmap = image.getImageBitmap();
		} else if (image.getImageFileRep() == Image.ImageFileRep.FILE_BUFFERED) {
			throw new KmcRuntimeException(ErrorInfo.KMC_IP_FILE_AND_BUFFERED_REPRESENTATION);
		} else {
			throw new KmcRuntimeException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
		}
		return result;
	}
}

package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import javax.inject.Inject;

public class ImageBitmapLoader implements com.cyvaren.mobile.sdk._internal.ScaledBitmapLoader {
	@Inject
	public ImageBitmapLoader() {
	}

	@Override
	public Bitmap loadBitmap(Image image, int width, int height) throws KmcException {
		// Validate
		if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_NONE)
			throw new KmcRuntimeException(ErrorInfo.KMC_IP_NO_REPRESENTATION);

		// Buffered files are rejected; only stored files or in-memory bitmaps are decoded.
		if (image.getImageFileRep() == Image.ImageFileRep.FILE_BUFFERED)
			throw new KmcRuntimeException(ErrorInfo.KMC_IP_FILE_AND_BUFFERED_REPRESENTATION);

		// Read the image dimensions
		BitmapFactory.Options dimens = createDecodeOptions(image);
		// The options carry only the source size at this point; decodeBitmap adds the sample size
		// before decoding.
		return decodeBitmap(image, dimens, width, height);
	}


	private Bitmap decodeBitmap(Image image, BitmapFactory.Options options, int width, int height)
			throws KmcException {
		Bitmap result = null;

		// Calculate the inSampleSize for the small image
		int sampleSize = calculateInSampleSize(options, width, height);

		// If there's a file, decode a small file
		if ((image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE) &&
				(image.getImageFileRep() == Image.ImageFileRep.FILE_STORED)) {
			// TIFF files are decoded by the image engine instead of BitmapFactory.
			if (image.getImageMimeType() == Image.ImageMimeType.MIMETYPE_TIFF) {
				Image imageNew = new Image(image.getImageFilePath(),
						image.getImageMimeType());

				// The engine takes a scale factor rather than a sample size.
				float scaleForEngine = 1.0f / (float) sampleSize;
				imageNew.imageReadFromFile(scaleForEngine);

				result = imageNew.getImageBitmap();
			} else {
				// Decode the small image
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;

				// If it's not a TIFF, decoding through the bitmap factory works.
				result = BitmapFactory.decodeFile(image.getImageFilePath(), options);
			}
		}
		// Otherwise scale it from the big bitmap that's sitting in the image
		else {
			// Integer division: a 1001-pixel side with sample 2 becomes 500.
			int scaledWidth = image.getImageBitmapWidth() / sampleSize;
			int scaledHeight = image.getImageBitmapHeight() / sampleSize;
			result = Bitmap.createScaledBitmap(image.getImageBitmap(),
					scaledWidth, scaledHeight, false);
		}

		return result;
	}

	/**
	 * The size comes from values recorded on the image, so no file is read to find the bounds.
	 */
	private BitmapFactory.Options createDecodeOptions(Image image) {
		BitmapFactory.Options result = new BitmapFactory.Options();

		if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE) {
			result.outHeight = image.getImageFileHeight();
			result.outWidth = image.getImageFileWidth();
		} else {
			result.outHeight = image.getImageBitmapHeight();
			result.outWidth = image.getImageBitmapWidth();
		}

		return result;
	}

	/**
	 * Returns a power of two, at least 1. Doubling stops once either side at the current size is
	 * no longer above its request. For example, 4000x3000 with a 1000x1000 request gives 1→2→4,
	 * because 4000/4 is not above 1000. The result of 4 yields 1000x750, below the requested
	 * height.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
	                                        int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Double the sample size while both dimensions stay above the requested ones
			while ((height / inSampleSize) > reqHeight
					&& (width / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}

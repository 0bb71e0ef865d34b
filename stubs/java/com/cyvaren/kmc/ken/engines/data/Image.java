// Stands in for the kmc capture SDK's image (com.cyvaren.kmc.ken.engines.data.Image), which no
// registry serves: a bitmap and/or a stored image file, with an id. The stand-in keeps no file buffer
// (so never FILE_BUFFERED) and reads files through BitmapFactory.
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.UUID;

public class Image {
	public enum ImageRep { IMAGE_REP_NONE, IMAGE_REP_BITMAP, IMAGE_REP_FILE, IMAGE_REP_BOTH }

	public enum ImageFileRep { FILE_NONE, FILE_STORED, FILE_BUFFERED }

	public enum ImageMimeType { MIMETYPE_UNKNOWN, MIMETYPE_JPEG, MIMETYPE_PNG, MIMETYPE_TIFF }

	public enum OutputColor { BITDEPTH_BITONAL, BITDEPTH_GRAYSCALE, BITDEPTH_COLOR }

	private final String imageId = UUID.randomUUID().toString();
	private Bitmap bitmap;
	private String filePath;
	private ImageMimeType mimeType = ImageMimeType.MIMETYPE_UNKNOWN;

	public Image(Bitmap bitmap) { this.bitmap = bitmap; }

	public Image(String filePath, ImageMimeType mimeType) {
		this.filePath = filePath;
		this.mimeType = mimeType;
	}

	public String getImageID() { return imageId; }

	public Bitmap getImageBitmap() { return bitmap; }

	public String getImageFilePath() { return filePath; }

	public ImageMimeType getImageMimeType() { return mimeType; }

	public ImageRep getImageRepresentation() {
		if (bitmap != null) return filePath != null ? ImageRep.IMAGE_REP_BOTH : ImageRep.IMAGE_REP_BITMAP;
		return filePath != null ? ImageRep.IMAGE_REP_FILE : ImageRep.IMAGE_REP_NONE;
	}

	public ImageFileRep getImageFileRep() { return filePath != null ? ImageFileRep.FILE_STORED : ImageFileRep.FILE_NONE; }

	public int getImageBitmapWidth() { return bitmap != null ? bitmap.getWidth() : 0; }

	public int getImageBitmapHeight() { return bitmap != null ? bitmap.getHeight() : 0; }

	public int getImageFileWidth() { return fileBounds().outWidth; }

	public int getImageFileHeight() { return fileBounds().outHeight; }

	private BitmapFactory.Options fileBounds() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (filePath != null) BitmapFactory.decodeFile(filePath, options);
		return options;
	}

	public ErrorInfo imageReadFromFile() throws KmcException { return imageReadFromFile(1.0f); }

	/** Reads the stored file into the bitmap, scaled down by the given factor (1 = full size). */
	public ErrorInfo imageReadFromFile(float scale) throws KmcException {
		if (filePath == null) throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale > 0 && scale < 1 ? Math.max(1, Math.round(1 / scale)) : 1;
		Bitmap read = BitmapFactory.decodeFile(filePath, options);
		if (read == null) throw new KmcException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
		bitmap = read;
		return ErrorInfo.KMC_SUCCESS;
	}

	public ErrorInfo imageClearBitmap() {
		bitmap = null;
		return ErrorInfo.KMC_SUCCESS;
	}

	/** The stand-in keeps no file buffer; nothing to clear. */
	public void imageClearFileBuffer() throws KmcException {}
}

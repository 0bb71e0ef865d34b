/*
 * Keeps per-image settings keyed by image id: mime type, dpi, output color and crop rectangle.
 * Each setter fetches or creates the image's entry, sets one field and puts it back; each getter
 * falls back to a default only when the image has no entry at all.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ImageMetadataStore implements com.cyvaren.mobile.sdk._internal.ImageParamsStore {

	static class ImageMetadataEntry {
		Image.ImageMimeType mimeType;
		int dpi;
		Image.OutputColor outputColor;
		Rect cropRect;

		private ImageMetadataEntry() {
		}
	}

	/**
	 * Static, so every ImageMetadataStore instance reads and writes the same entries, and nothing
	 * here ever removes one.
	 */
	private final static Map<String, ImageMetadataEntry> metadataEntries =
			new HashMap<String, ImageMetadataEntry>();

	@Inject
	public ImageMetadataStore() {
	}

	@Override
	public void setMimeType(String imageId, Image.ImageMimeType imageMimeType) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		if (entry == null) {
			entry = new ImageMetadataEntry();
		}
		entry.mimeType = imageMimeType;
		// Putting back an existing entry replaces it with itself; the put only matters for a new
		// one.
		metadataEntries.put(imageId, entry);
	}

	@Override
	public Image.ImageMimeType getMimeType(String imageId) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		// Unknown image ids yield MIMETYPE_UNKNOWN; an entry created by another setter yields its
		// unset mime type, null.
		return entry != null ? entry.mimeType : Image.ImageMimeType.MIMETYPE_UNKNOWN;
	}

	@Override
	public void setDpi(String imageId, int dpi) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		if (entry == null) {
			entry = new ImageMetadataEntry();
		}
		entry.dpi = dpi;
		metadataEntries.put(imageId, entry);
	}

	@Override
	public int getDpi(String imageId) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		// An entry created by another setter returns 0, its unset dpi, not 72.
		return entry != null ? entry.dpi : 72;
	}

	@Override
	public Image.OutputColor getOutputColor(String imageId) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		return entry != null ? entry.outputColor : Image.OutputColor.BITDEPTH_COLOR;
	}

	@Override
	public void setOutputColor(String imageId, Image.OutputColor outputColor) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		if (entry == null) {
			entry = new ImageMetadataEntry();
		}
		entry.outputColor = outputColor;
		metadataEntries.put(imageId, entry);
	}

	@Override
	public Rect getCropRect(String imageId) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		return entry != null ? entry.cropRect : null;
	}

	@Override
	public void setCropRect(String imageId, Rect cropRect) {
		ImageMetadataEntry entry = metadataEntries.get(imageId);
		if (entry == null) {
			entry = new ImageMetadataEntry();
		}
		entry.cropRect = cropRect;
		metadataEntries.put(imageId, entry);
	}
}

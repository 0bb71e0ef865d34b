// Stands in for the vendor's document tracker (com.cyvaren.android.abc.machine_vision.DocumentTracker),
// a machine-vision library no registry serves. No vision is rebuilt: it keeps the last frame it is
// given and finds no document in it.
package com.cyvaren.android.abc.machine_vision;

import android.graphics.Bitmap;

public class DocumentTracker {
	private Bitmap imageFrame;
	private byte[] videoFrame;
	private int format;
	private int width;
	private int height;

	public void grabImageFrame(Bitmap bitmap) {
		imageFrame = bitmap;
		videoFrame = null;
	}

	public void grabVideoFrame(byte[] data, int format, int width, int height) {
		videoFrame = data;
		this.format = format;
		this.width = width;
		this.height = height;
		imageFrame = null;
	}

	/** The document found in the last frame: none, as no vision engine is here. */
	public TrackedDocument getTrackedDocument() {
		return null;
	}
}

// Stands in for the kmc capture SDK's capture frame (com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame),
// which no registry serves: the frame's size, border width and colours, kept as set.
package com.cyvaren.kmc.kui.uicontrols.data;

public class ImageCaptureFrame {
	private int frameWidth;
	private int frameHeight;
	private int frameBorderWidth;
	private int frameBorderColor;
	private int frameOuterColor;

	public int getFrameWidth() { return frameWidth; }

	public void setFrameWidth(int frameWidth) { this.frameWidth = frameWidth; }

	public int getFrameHeight() { return frameHeight; }

	public void setFrameHeight(int frameHeight) { this.frameHeight = frameHeight; }

	public int getFrameBorderWidth() { return frameBorderWidth; }

	public void setFrameBorderWidth(int frameBorderWidth) { this.frameBorderWidth = frameBorderWidth; }

	public int getFrameBorderColor() { return frameBorderColor; }

	public void setFrameBorderColor(int frameBorderColor) { this.frameBorderColor = frameBorderColor; }

	public int getFrameOuterColor() { return frameOuterColor; }

	public void setFrameOuterColor(int frameOuterColor) { this.frameOuterColor = frameOuterColor; }
}

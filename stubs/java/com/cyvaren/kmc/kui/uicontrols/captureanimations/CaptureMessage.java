// Stands in for the kmc capture SDK's guidance message (com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage),
// which no registry serves: the text and style values the app sets, kept.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Bitmap;

public class CaptureMessage {
	public enum KUIMessageOrientation { LANDSCAPE, PORTRAIT, REVERSE_LANDSCAPE, REVERSE_PORTRAIT }

	private String message;
	private int textColor;
	private float textSize;
	private Bitmap[] messageIcons;
	private KUIMessageOrientation orientation = KUIMessageOrientation.LANDSCAPE;

	public void setMessage(String value) { message = value; }
	public String getMessage() { return message; }
	public void setTextColor(int value) { textColor = value; }
	public void setTextSize(float value) { textSize = value; }
	public void setMessageIcons(Bitmap[] icons) { messageIcons = icons; }
	public void setOrientation(KUIMessageOrientation value) { orientation = value; }
}

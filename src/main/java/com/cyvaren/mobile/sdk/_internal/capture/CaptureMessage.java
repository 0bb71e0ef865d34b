// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.capture;

/**
 * A guidance message of a capture screen's overlay (IOverlayView): its text and the orientation it
 * is shown in.
 */
public class CaptureMessage {
    public enum KUIMessageOrientation { PORTRAIT, LANDSCAPE, REVERSEPORTRAIT, REVERSELANDSCAPE }

    private String message = "";
    private KUIMessageOrientation orientation = KUIMessageOrientation.PORTRAIT;

    public String getMessage() { return message; }
    public void setMessage(String value) { message = value; }
    public KUIMessageOrientation getOrientation() { return orientation; }
    public void setOrientation(KUIMessageOrientation value) { orientation = value; }
}

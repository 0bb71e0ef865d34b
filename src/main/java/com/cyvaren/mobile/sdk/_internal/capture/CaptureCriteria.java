// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.capture;

/**
 * The device's tilt limits for a capture (IdCaptureActivity.setCaptureCriteria sets them).
 */
public class CaptureCriteria {
    private int pitchThreshold;
    private int rollThreshold;
    private boolean orientationEnabled;

    public void setPitchThreshold(int value) { pitchThreshold = value; }
    public void setRollThreshold(int value) { rollThreshold = value; }
    /** Whether the guidance asks to turn the device to the document's orientation (not set: off). */
    public boolean isOrientationEnabled() { return orientationEnabled; }
}

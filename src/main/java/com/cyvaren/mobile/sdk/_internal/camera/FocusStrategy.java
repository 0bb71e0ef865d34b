// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * How the camera is kept in focus (AutoFocus, ContinuousFocus, TimedContinuousFocus, ...): started
 * on a camera source, stopped when the capture ends.
 */
public interface FocusStrategy {
    void start(CameraSource cameraSource);

    void stop();
}

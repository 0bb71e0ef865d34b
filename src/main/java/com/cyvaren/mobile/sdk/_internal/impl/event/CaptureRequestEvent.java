// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Asks for a capture; with waitForCamera, once the camera has run.
 */
public class CaptureRequestEvent {
    public final boolean waitForCamera;

    public CaptureRequestEvent(boolean waitForCamera) {
        this.waitForCamera = waitForCamera;
    }
}

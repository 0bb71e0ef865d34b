// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;

/**
 * Asks the camera to run once and call back when it has completed.
 */
public class CameraCallbackEvent {
    public final CameraCallback callback;

    public CameraCallbackEvent(CameraCallback callback) {
        this.callback = callback;
    }
}

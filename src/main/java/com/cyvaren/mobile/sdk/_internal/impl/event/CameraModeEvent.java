// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraMode;

/**
 * Sets how the camera takes its picture.
 */
public class CameraModeEvent {
    public final CameraMode mode;

    public CameraModeEvent(CameraMode mode) {
        this.mode = mode;
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;

/**
 * Posted after a focus strategy has set a camera's focus mode.
 */
public class FocusModeChangedEvent {
    public final CameraParameters camera;

    public FocusModeChangedEvent(CameraParameters camera) {
        this.camera = camera;
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

/**
 * A camera source wrapped so that what it gives is recorded.
 */
public class RecordingCameraSource implements CameraSource {
    private final CameraSource source;

    public RecordingCameraSource(CameraSource source) {
        this.source = source;
    }

    @Override
    public void setFocusMode(FocusMode mode) {
        source.setFocusMode(mode);
    }

    public CameraSource getSource() {
        return source;
    }
}

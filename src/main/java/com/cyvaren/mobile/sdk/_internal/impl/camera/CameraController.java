// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

import javax.inject.Inject;

/**
 * The camera the view constraint pipeline works with. AutoFocus hands it the camera source and
 * has it put the source in auto-focus before each focus request.
 */
public class CameraController {
    private CameraSource cameraSource;

    @Inject
    public CameraController() {
    }

    public void setCameraSource(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    public void prepareFocus() {
        if (cameraSource != null) {
            cameraSource.setFocusMode(FocusMode.AUTO);
        }
    }

    public void stop() {
        cameraSource = null;
    }
}

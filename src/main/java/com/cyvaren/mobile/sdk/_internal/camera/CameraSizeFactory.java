// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Makes a Camera.Size of the given dimensions.
 */
public interface CameraSizeFactory {
    Camera.Size createCameraSize(Point point);
}

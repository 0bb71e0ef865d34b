/*
 * Wraps an android.hardware.Camera.Parameters object, relying wholly on CameraParametersBase and
 * adding nothing of its own.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.hardware.Camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;

class LegacyCameraParameters extends CameraParametersBase implements CameraParameters {

    public LegacyCameraParameters(Camera.Parameters params) {
        super(params);
    }
}

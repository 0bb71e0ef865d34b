// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.hardware.Camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

/**
 * Camera parameters over android.hardware.Camera's: the SDK's focus mode set as the camera's.
 */
public abstract class CameraParametersBase implements CameraParameters {
    protected final Camera.Parameters params;

    protected CameraParametersBase(Camera.Parameters params) {
        this.params = params;
    }

    @Override
    public void setFocusMode(FocusMode mode) {
        switch (mode) {
            case AUTO:
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                break;
            case CONTINUOUS_PICTURE:
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                break;
            case CONTINUOUS_VIDEO:
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                break;
        }
    }
}

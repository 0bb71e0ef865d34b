// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera parameters a camera source serves (ProviderModule.provideCameraParameters).
 */
public interface CameraParameters {
    void setFocusMode(FocusMode mode);
}

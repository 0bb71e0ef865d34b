package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera parameters a camera source serves (ProviderModule.provideCameraParameters).
 */
public interface CameraParameters {
}

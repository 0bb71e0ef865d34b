package com.cyvaren.mobile.sdk._internal.camera;

/**
 * How the camera takes its picture.
 */
public enum CameraMode {
    AUTO
}

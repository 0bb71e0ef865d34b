// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

/**
 * Where camera frames come from: the device camera, a video played back, or the device camera
 * while it is recorded.
 */
public enum VideoPlayerCameraSourceType {
    DEVICE_CAMERA, VIDEO_PLAYER, VIDEO_RECORDER
}

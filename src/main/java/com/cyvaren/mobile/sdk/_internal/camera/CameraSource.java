// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A source of camera frames: the device camera (BaseCameraSource), a video player or a recorder.
 */
public interface CameraSource extends CameraParameters {
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

/** The camera controller CameraResourceModule.provideCaptureTarget binds. */
public class CaptureTargetSource extends CameraController {
}

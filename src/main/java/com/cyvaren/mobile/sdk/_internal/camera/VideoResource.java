// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/** A video the video player camera plays its frames from: an asset of the app or a file (CameraResourceModule). */
public interface VideoResource {
}

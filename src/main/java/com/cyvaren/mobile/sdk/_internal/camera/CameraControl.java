// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface CameraControl {
}

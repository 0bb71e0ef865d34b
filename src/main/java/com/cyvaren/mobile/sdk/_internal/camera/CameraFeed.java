// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/** A camera feed as ProviderComponent makes it (from a source input, a focus controller, or an autofocus over another feed). */
public interface CameraFeed {
}

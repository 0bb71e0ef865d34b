// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.camera.CameraConfig;

/**
 * The CameraConfig ProviderModule binds.
 */
public class CameraConfigSource implements CameraConfig {
    @Inject
    public CameraConfigSource() {
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.camera.CameraView;

/**
 * The CameraView ProviderModule binds.
 */
public class CameraViewImpl implements CameraView {
    @Inject
    public CameraViewImpl() {
    }
}

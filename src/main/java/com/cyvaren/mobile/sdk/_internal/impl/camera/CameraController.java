// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import app.ui.Xp;

/**
 * The camera the view constraint pipeline works with.
 */
public class CameraController {
    @Xp
    public CameraController() {
    }
}

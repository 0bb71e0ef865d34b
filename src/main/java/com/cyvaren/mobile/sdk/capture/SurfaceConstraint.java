// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import app.ui.Xp;

/**
 * The capture surface, injected into the view constraint pipeline.
 */
public class SurfaceConstraint {
    @Xp
    public SurfaceConstraint() {
    }
}

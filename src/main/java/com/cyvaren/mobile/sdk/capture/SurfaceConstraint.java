// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import javax.inject.Inject;

/**
 * The capture surface, injected into the view constraint pipeline.
 */
public class SurfaceConstraint {
    @Inject
    public SurfaceConstraint() {
    }
}

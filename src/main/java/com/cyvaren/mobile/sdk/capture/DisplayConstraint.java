// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import javax.inject.Inject;

/**
 * The display the capture view is shown on, injected into the view constraint pipeline.
 */
public class DisplayConstraint {
    @Inject
    public DisplayConstraint() {
    }
}

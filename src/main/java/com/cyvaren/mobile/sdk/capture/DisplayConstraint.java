package com.cyvaren.mobile.sdk.capture;

import app.ui.Xp;

/**
 * The display the capture view is shown on, injected into the view constraint pipeline.
 */
public class DisplayConstraint {
    @Xp
    public DisplayConstraint() {
    }
}

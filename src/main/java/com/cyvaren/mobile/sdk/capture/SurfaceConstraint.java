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

/*
 * Wraps another Guidance and lets the capture criteria switch off its orientation check, while the
 * other four checks pass straight through to the delegate.
 */
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.capture.CaptureCriteria;

class CriteriaGuidance implements Guidance {
    private final Guidance delegate;
    private final CaptureCriteria criteria;

    private CriteriaGuidance(Guidance delegate, CaptureCriteria criteria) {
        this.delegate = delegate;
        this.criteria = criteria;
    }

    /**
     * A null delegate yields null rather than a wrapper, so callers must check the result.
     */
    public static Guidance wrap(Guidance delegate, CaptureCriteria criteria) {
        if (delegate == null) {
            return null;
        }
        return new CriteriaGuidance(delegate, criteria);
    }

    @Override
    public boolean isMisaligned() {
        return delegate.isMisaligned();
    }

    @Override
    public boolean isZoomingIn() {
        return delegate.isZoomingIn();
    }

    @Override
    public boolean isZoomingOut() {
        return delegate.isZoomingOut();
    }

    @Override
    public boolean needsTurn() {
        return delegate.needsTurn();
    }

    @Override
    public boolean needsOrientation() {
        // When orientation is disabled, the delegate is not asked at all and false is returned.
        return criteria.isOrientationEnabled() && delegate.needsOrientation();
    }

    @Override
    public boolean isClear() {
        // Runs the checks on this wrapper, not on the delegate, so the criteria's orientation
        // setting decides whether guidance counts as clear.
        return GuidanceUtils.isGuidanceClear(this);
    }
}

package com.cyvaren.mobile.sdk.tracking;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;

/**
 * FrameTracker exposes a mechanism to track a provided input.
 */
public interface FrameTracker {
    String DOCUMENT = "DOCUMENT";
    String FORCED_DOCUMENT = "FORCED_DOCUMENT";

    /**
     * Returns null when no document is found; the wrappers here treat null as a failure.
     */
    TrackedDocument track(TrackingFrame frame);

    void destroy();
}

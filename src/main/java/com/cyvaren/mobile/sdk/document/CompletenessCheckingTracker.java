/*
 * Wraps the NATIVE listenable tracker and filters its output, passing listener setting and
 * destruction straight through. The edge trackers in this package receive it under the DOCUMENT
 * name.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk._internal.Logger2;
import com.cyvaren.mobile.sdk.tracking.ListenableTracker;
import com.cyvaren.mobile.sdk.tracking.TrackerListener;
import com.cyvaren.mobile.sdk.tracking.TrackingFrame;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * CompletenessCheckingTracker ensures that a tracked document is 'complete' before returning it.
 */
public class CompletenessCheckingTracker implements ListenableTracker {
    private static final String TAG = CompletenessCheckingTracker.class.getSimpleName();
    private final ListenableTracker tracker;

    @Inject
    CompletenessCheckingTracker(@Named(NATIVE) ListenableTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void setListener(TrackerListener listener) {
        tracker.setListener(listener);
    }

    @Override
    public TrackedDocument track(TrackingFrame frame) {
        final TrackedDocument doc;
        // A null result is passed on at once, so IsComplete is never called on null.
        if ((doc = tracker.track(frame)) == null) {
            return null;
        }

        // An incomplete document counts the same as no document, so EdgeRetryTracker records it as
        // a failed frame.
        if (!doc.IsComplete()) {
            Logger2.debug(TAG, "!IsComplete(), returning null");
            return null;
        }

        return doc;
    }

    @Override public void destroy() {
        tracker.destroy();
    }
}

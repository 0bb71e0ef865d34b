/*
 * Keeps one edge type on the DOCUMENT tracker across frames and switches to the next only on the
 * first frame or after a run of failed frames. A FailureCounter holds that run, and each switch
 * resets it and sets the shared EdgeController as the tracker's listener again.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk._internal.Logger2;
import com.cyvaren.mobile.sdk.tracking.FrameTracker;
import com.cyvaren.mobile.sdk.tracking.ListenableTracker;
import com.cyvaren.mobile.sdk.tracking.TrackingFrame;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * EdgeRetryTracker applies an edge type to its tracker and, after a number of consecutive
 * tracking attempts with no success, switches to the next edge type.
 */
public class EdgeRetryTracker implements FrameTracker {

    /**
     * Counts consecutive failed frames; a success or a reset sets the count back to zero.
     */
    static class FailureCounter {
        static final int MAX_FAILURES = 5;
        private int failures;

        private FailureCounter(final int startFailures) {
            failures = startFailures;
        }

        // Starts at the limit so that the first track call applies an edge type
        public static FailureCounter create() {
            return new FailureCounter(Integer.MAX_VALUE);
        }

        public void onFailure() {
            ++failures;
        }

        public void onSuccess() {
            reset();
        }

        public void reset() {
            failures = 0;
        }

        public boolean hasReachedLimit() {
            return failures >= MAX_FAILURES;
        }
    }

    private static final String TAG = EdgeRetryTracker.class.getSimpleName();
    private final ListenableTracker tracker;
    private final EdgeController edgeController = new EdgeController();
    private final FailureCounter retryCounter = FailureCounter.create();
    /**
     * Edge type to apply on the next switch; it starts as the controller's current type, so the
     * first switch applies that same type and then advances.
     */
    private EdgeController.EdgeType edgeType = edgeController.getEdgeType();

    @Inject
    EdgeRetryTracker(@Named(DOCUMENT) ListenableTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public TrackedDocument track(TrackingFrame frame) {
        // True on the first call because the counter starts at Integer.MAX_VALUE; the reset right
        // after brings it to 0 before any failure is added.
        if (retryCounter.hasReachedLimit()) {
            applyNextEdge();
            retryCounter.reset();
        }

        final TrackedDocument doc = tracker.track(frame);
        if (doc == null) {
            // Failures counted 1 to 5 give an edge type five frames in a row; on the sixth call
            // the limit check switches edge before tracking.
            retryCounter.onFailure();
        } else {
            retryCounter.onSuccess();
        }
        return doc;
    }

    @Override public void destroy() {
        tracker.destroy();
    }

    private void applyNextEdge() {
        advanceEdge();
        tracker.setListener(edgeController);
    }

    private void advanceEdge() {
        Logger2.debug(TAG, "Changing edge type to " + edgeType);
        edgeController.setEdgeType(edgeType);
        edgeType = edgeType.next();
    }
}

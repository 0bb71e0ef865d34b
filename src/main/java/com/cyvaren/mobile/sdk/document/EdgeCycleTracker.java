/*
 * Forces a result from a single frame by running the DOCUMENT tracker once per edge type, in
 * declaration order, with one EdgeController as its listener, and stops at the first non-null
 * document.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.tracking.FrameTracker;
import com.cyvaren.mobile.sdk.tracking.ListenableTracker;
import com.cyvaren.mobile.sdk.tracking.TrackingFrame;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * EdgeCycleTracker tries each edge type in turn on a frame until one of them yields a document.
 */
public class EdgeCycleTracker implements FrameTracker {
    /**
     * values() returns a new array on every call, so caching it once avoids an allocation per
     * frame.
     */
    private static final EdgeController.EdgeType[] EDGE_TYPES = EdgeController.EdgeType.values();
    private final ListenableTracker tracker;
    private final EdgeController edgeController = new EdgeController();

    @Inject
    EdgeCycleTracker(@Named(DOCUMENT) ListenableTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public TrackedDocument track(TrackingFrame frame) {
        for (EdgeController.EdgeType edgeType : EDGE_TYPES) {
            edgeController.setEdgeType(edgeType);
            // The same controller object is reused across attempts, with only its edge type
            // changed between them.
            tracker.setListener(edgeController);

            TrackedDocument doc = tracker.track(frame);
            if (doc != null) {
                return doc;
            }
        }

        // Null means no edge type gave a document; the controller is left on the last type tried.
        return null;
    }
    
    @Override public void destroy() {
        tracker.destroy();
    }
}

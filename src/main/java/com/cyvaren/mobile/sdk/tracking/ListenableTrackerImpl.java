// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.tracking;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;
import com.cyvaren.android.abc.machine_vision.TrackedDocument;

/**
 * The native tracker: each frame is fed to the vendor's document tracker, whose tracked document
 * is the result (null when it finds none). The listener (an edge controller) is kept.
 */
public class ListenableTrackerImpl implements ListenableTracker {
    private DocumentTracker documentTracker = new DocumentTracker();
    private TrackerListener listener;

    @Override
    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    @Override
    public TrackedDocument track(TrackingFrame frame) {
        if (documentTracker == null) return null;
        frame.feedTracker(documentTracker);
        return documentTracker.getTrackedDocument();
    }

    @Override
    public void destroy() {
        documentTracker = null;
    }
}

package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.FrameTracker;
import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import app.ui.Xq;

/**
 * Each method returns its argument unchanged, typed as the interface; only the annotation string
 * tells the two FrameTracker methods apart.
 */
public class DocumentTrackerModule {

    @Xq(aUx = ListenableTracker.DOCUMENT)
    ListenableTracker provideDocumentTracker(CompletenessCheckingTracker completenessCheckingTracker) {
        return completenessCheckingTracker;
    }

    @Xq(aUx = FrameTracker.DOCUMENT)
    FrameTracker provideRetryTracker(EdgeRetryTracker retryTracker) {
        return retryTracker;
    }

    @Xq(aUx = FrameTracker.FORCED_DOCUMENT)
    FrameTracker provideForcedTracker(EdgeCycleTracker forcedTracker) {
        return forcedTracker;
    }
}

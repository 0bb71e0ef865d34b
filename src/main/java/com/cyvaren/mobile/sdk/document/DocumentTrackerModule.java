/*
 * Binds the document tracking chain under names: the completeness check as the DOCUMENT listenable
 * tracker, the edge retry tracker as the DOCUMENT frame tracker, and the edge cycle tracker as
 * FORCED_DOCUMENT. Each method returns its argument unchanged.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.FrameTracker;
import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import javax.inject.Named;

public class DocumentTrackerModule {

    @Named(ListenableTracker.DOCUMENT)
    ListenableTracker provideDocumentTracker(CompletenessCheckingTracker completenessCheckingTracker) {
        return completenessCheckingTracker;
    }

    @Named(FrameTracker.DOCUMENT)
    FrameTracker provideRetryTracker(EdgeRetryTracker retryTracker) {
        return retryTracker;
    }

    @Named(FrameTracker.FORCED_DOCUMENT)
    FrameTracker provideForcedTracker(EdgeCycleTracker forcedTracker) {
        return forcedTracker;
    }
}

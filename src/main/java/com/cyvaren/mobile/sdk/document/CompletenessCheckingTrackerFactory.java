package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import app.ui.Uf;
import app.ui.Xr;

public final class CompletenessCheckingTrackerFactory implements Uf<CompletenessCheckingTracker> {
    private final Xr<ListenableTracker> trackerProvider;

    public CompletenessCheckingTrackerFactory(Xr<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public CompletenessCheckingTracker get() {
        return newTracker();
    }

    /**
     * Each call wraps a freshly fetched tracker in a new CompletenessCheckingTracker; destroying
     * the wrapper destroys that tracker too.
     */
    public CompletenessCheckingTracker newTracker() {
        return new CompletenessCheckingTracker(trackerProvider.get());
    }

    public static Uf<CompletenessCheckingTracker> create(Xr<ListenableTracker> trackerProvider) {
        return new CompletenessCheckingTrackerFactory(trackerProvider);
    }
}

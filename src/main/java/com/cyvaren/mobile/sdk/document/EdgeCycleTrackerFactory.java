package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import app.ui.Uf;
import app.ui.Xr;

public final class EdgeCycleTrackerFactory implements Uf<EdgeCycleTracker> {
    private final Xr<ListenableTracker> trackerProvider;

    public EdgeCycleTrackerFactory(Xr<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public EdgeCycleTracker get() {
        return newTracker();
    }

    /**
     * Each call builds a new EdgeCycleTracker with its own EdgeController around the tracker
     * fetched here.
     */
    public EdgeCycleTracker newTracker() {
        return new EdgeCycleTracker(trackerProvider.get());
    }

    public static Uf<EdgeCycleTracker> create(Xr<ListenableTracker> trackerProvider) {
        return new EdgeCycleTrackerFactory(trackerProvider);
    }
}

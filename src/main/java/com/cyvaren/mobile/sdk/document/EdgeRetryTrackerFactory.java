package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import app.ui.Uf;
import app.ui.Xr;

public final class EdgeRetryTrackerFactory implements Uf<EdgeRetryTracker> {
    private final Xr<ListenableTracker> trackerProvider;

    public EdgeRetryTrackerFactory(Xr<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public EdgeRetryTracker get() {
        return newTracker();
    }

    /**
     * Each call builds a new EdgeRetryTracker with its own failure count and edge position,
     * wrapping the tracker fetched here.
     */
    public EdgeRetryTracker newTracker() {
        return new EdgeRetryTracker(trackerProvider.get());
    }

    public static Uf<EdgeRetryTracker> create(Xr<ListenableTracker> trackerProvider) {
        return new EdgeRetryTrackerFactory(trackerProvider);
    }
}

package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds EdgeRetryTracker instances for injection around a tracker taken from its provider.
 */
public final class EdgeRetryTrackerFactory implements Factory<EdgeRetryTracker> {
    private final Provider<ListenableTracker> trackerProvider;

    public EdgeRetryTrackerFactory(Provider<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public EdgeRetryTracker get() {
        return newTracker();
    }

    public EdgeRetryTracker newTracker() {
        // Each call builds a new tracker, so its failure count and edge position are not shared
        // with earlier ones.
        return new EdgeRetryTracker(trackerProvider.get());
    }

    public static Factory<EdgeRetryTracker> create(Provider<ListenableTracker> trackerProvider) {
        return new EdgeRetryTrackerFactory(trackerProvider);
    }
}

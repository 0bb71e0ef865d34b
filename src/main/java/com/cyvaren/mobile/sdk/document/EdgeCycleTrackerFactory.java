/*
 * Creates EdgeCycleTracker instances for injection around a listenable tracker from its provider.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EdgeCycleTrackerFactory implements Factory<EdgeCycleTracker> {
    /**
     * Provider of the tracker that each built EdgeCycleTracker runs once per edge type.
     */
    private final Provider<ListenableTracker> trackerProvider;

    public EdgeCycleTrackerFactory(Provider<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public EdgeCycleTracker get() {
        return newTracker();
    }

    public EdgeCycleTracker newTracker() {
        // A new EdgeCycleTracker, with its own EdgeController, is built on every call.
        return new EdgeCycleTracker(trackerProvider.get());
    }

    public static Factory<EdgeCycleTracker> create(Provider<ListenableTracker> trackerProvider) {
        return new EdgeCycleTrackerFactory(trackerProvider);
    }
}

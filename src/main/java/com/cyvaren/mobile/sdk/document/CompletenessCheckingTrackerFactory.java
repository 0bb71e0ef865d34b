/*
 * Builds CompletenessCheckingTracker instances for injection, wrapping whatever listenable tracker
 * its provider returns.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompletenessCheckingTrackerFactory implements Factory<CompletenessCheckingTracker> {
    /**
     * Source of the tracker to be wrapped; it is read only when a tracker is built.
     */
    private final Provider<ListenableTracker> trackerProvider;

    public CompletenessCheckingTrackerFactory(Provider<ListenableTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public CompletenessCheckingTracker get() {
        return newTracker();
    }

    public CompletenessCheckingTracker newTracker() {
        // Each call wraps a tracker fetched from the provider at that moment, so no wrapper is
        // shared between calls.
        return new CompletenessCheckingTracker(trackerProvider.get());
    }

    public static Factory<CompletenessCheckingTracker> create(Provider<ListenableTracker> trackerProvider) {
        return new CompletenessCheckingTrackerFactory(trackerProvider);
    }
}

/*
 * Supplies the frame tracker bound as FORCED_DOCUMENT, fetched from the provider on each call and
 * rejected with an exception if null.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.FrameTracker;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ForcedTrackerFactory implements Factory<FrameTracker> {
    private final DocumentTrackerModule module;
    /**
     * Source of the EdgeCycleTracker; asked once per get call.
     */
    private final Provider<EdgeCycleTracker> provider;

    public ForcedTrackerFactory(DocumentTrackerModule module, Provider<EdgeCycleTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FrameTracker get() {
        // Nothing is cached, so two get calls return two trackers if the provider gives two.
        return newTracker();
    }

    public FrameTracker newTracker() {
        // Builds on EdgeCycleTracker, which tries every edge type per frame; provideForcedTracker
        // passes it through unchanged before Preconditions.checkNotNull gets it.
        return Preconditions.checkNotNull(module.provideForcedTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FrameTracker> create(DocumentTrackerModule module, Provider<EdgeCycleTracker> provider) {
        return new ForcedTrackerFactory(module, provider);
    }
}

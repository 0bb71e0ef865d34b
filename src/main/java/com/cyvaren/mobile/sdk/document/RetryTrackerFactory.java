/*
 * Supplies the frame tracker bound as DOCUMENT: an EdgeRetryTracker from its provider, passed
 * through DocumentTrackerModule.provideRetryTracker.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.FrameTracker;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RetryTrackerFactory implements Factory<FrameTracker> {
    private final DocumentTrackerModule module;
    private final Provider<EdgeRetryTracker> provider;

    public RetryTrackerFactory(DocumentTrackerModule module, Provider<EdgeRetryTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FrameTracker get() {
        // Every get call fetches anew, so the failure count lives per returned instance.
        return newTracker();
    }

    public FrameTracker newTracker() {
        // provideRetryTracker returns its argument, so checkNotNull throws only when the provider
        // gave null.
        return Preconditions.checkNotNull(module.provideRetryTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FrameTracker> create(DocumentTrackerModule module,
                                          Provider<EdgeRetryTracker> provider) {
        return new RetryTrackerFactory(module, provider);
    }
}

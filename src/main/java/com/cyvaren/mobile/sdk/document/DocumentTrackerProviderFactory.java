/*
 * Produces the DOCUMENT listenable tracker by taking a CompletenessCheckingTracker from its
 * provider and routing it through DocumentTrackerModule, so edge trackers asking for that name get
 * the completeness-filtered tracker.
 */
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentTrackerProviderFactory implements Factory<ListenableTracker> {
    private final DocumentTrackerModule module;
    /**
     * Source of the CompletenessCheckingTracker passed to the module on each call.
     */
    private final Provider<CompletenessCheckingTracker> provider;

    public DocumentTrackerProviderFactory(DocumentTrackerModule module,
                                          Provider<CompletenessCheckingTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ListenableTracker get() {
        // No caching happens here: every get call goes through newTracker and asks the provider
        // again.
        return newTracker();
    }

    public ListenableTracker newTracker() {
        // provideDocumentTracker returns its argument as is, so the value handed to Preconditions.checkNotNull is
        // null only when the provider itself returned null.
        return Preconditions.checkNotNull(module.provideDocumentTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ListenableTracker> create(DocumentTrackerModule module,
                                               Provider<CompletenessCheckingTracker> provider) {
        // Only stores the module and provider; nothing is fetched until get is called.
        return new DocumentTrackerProviderFactory(module, provider);
    }
}

/*
 * Produces the NATIVE listenable tracker for injection by fetching a ListenableTrackerImpl and
 * passing it through ListenableTrackerModule. CompletenessCheckingTracker, the base of the
 * document tracking chain, takes its tracker under that name.
 */
package com.cyvaren.mobile.sdk.tracking;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ListenableTrackerProviderFactory implements Factory<ListenableTracker> {
    private final ListenableTrackerModule module;
    /**
     * Source of the implementation; with ListenableTrackerImplFactory behind it, each fetch is a
     * new object.
     */
    private final Provider<ListenableTrackerImpl> provider;

    public ListenableTrackerProviderFactory(ListenableTrackerModule module,
                                            Provider<ListenableTrackerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ListenableTracker get() {
        return newTracker();
    }

    public ListenableTracker newTracker() {
        // Each call fetches a ListenableTrackerImpl; provideListenableTracker returns it
        // unchanged, so the value handed to Preconditions.checkNotNull is null only when the provider returned null.
        return Preconditions.checkNotNull(module.provideListenableTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ListenableTracker> create(ListenableTrackerModule module,
                                               Provider<ListenableTrackerImpl> provider) {
        // Only stores its arguments; no tracker is made until get is called.
        return new ListenableTrackerProviderFactory(module, provider);
    }
}

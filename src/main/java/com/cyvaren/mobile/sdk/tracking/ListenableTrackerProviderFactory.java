package com.cyvaren.mobile.sdk.tracking;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

public final class ListenableTrackerProviderFactory implements Uf<ListenableTracker> {
    private final ListenableTrackerModule module;
    private final Xr<ListenableTrackerImpl> provider;

    public ListenableTrackerProviderFactory(ListenableTrackerModule module,
                                            Xr<ListenableTrackerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ListenableTracker get() {
        return newTracker();
    }

    public ListenableTracker newTracker() {
        // Each call fetches a ListenableTrackerImpl; provideListenableTracker returns it
        // unchanged, so the value handed to nul.aUx is null only when the provider returned null.
        return nul.aUx(module.provideListenableTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Uf<ListenableTracker> create(ListenableTrackerModule module,
                                               Xr<ListenableTrackerImpl> provider) {
        return new ListenableTrackerProviderFactory(module, provider);
    }
}

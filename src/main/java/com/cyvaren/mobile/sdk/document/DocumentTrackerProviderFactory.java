package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.ListenableTracker;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

public final class DocumentTrackerProviderFactory implements Uf<ListenableTracker> {
    private final DocumentTrackerModule module;
    private final Xr<CompletenessCheckingTracker> provider;

    public DocumentTrackerProviderFactory(DocumentTrackerModule module,
                                          Xr<CompletenessCheckingTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ListenableTracker get() {
        return newTracker();
    }

    public ListenableTracker newTracker() {
        // provideDocumentTracker returns its argument as is, so the value handed to nul.aUx is
        // null only when the provider itself returned null.
        return nul.aUx(module.provideDocumentTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Uf<ListenableTracker> create(DocumentTrackerModule module,
                                               Xr<CompletenessCheckingTracker> provider) {
        return new DocumentTrackerProviderFactory(module, provider);
    }
}

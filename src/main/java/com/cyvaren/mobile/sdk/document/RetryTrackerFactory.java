package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.FrameTracker;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

public final class RetryTrackerFactory implements Uf<FrameTracker> {
    private final DocumentTrackerModule module;
    private final Xr<EdgeRetryTracker> provider;

    public RetryTrackerFactory(DocumentTrackerModule module, Xr<EdgeRetryTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FrameTracker get() {
        return newTracker();
    }

    public FrameTracker newTracker() {
        // Builds on EdgeRetryTracker, which keeps one edge type across frames and switches after
        // repeated misses; provideRetryTracker passes it through unchanged.
        return nul.aUx(module.provideRetryTracker(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Uf<FrameTracker> create(DocumentTrackerModule module,
                                          Xr<EdgeRetryTracker> provider) {
        return new RetryTrackerFactory(module, provider);
    }
}

package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Builds a LocalProjectProviderHolder directly from a Context, with no module involved.
 */
public final class ExtractionHelperProviderFactory implements Uf<LocalProjectProviderHolder> {

    private final Xr<Context> contextProvider;

    public ExtractionHelperProviderFactory(Xr<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final LocalProjectProviderHolder get() {
        return provideExtractionHelper();
    }

    public final LocalProjectProviderHolder provideExtractionHelper() {
        // Creates a new holder on every call; a constructor call never yields null.
        return new LocalProjectProviderHolder(
            contextProvider.get()
        );
    }

    public static Uf<LocalProjectProviderHolder> create(Xr<Context> contextProvider) {
        return new ExtractionHelperProviderFactory(contextProvider);
    }
}

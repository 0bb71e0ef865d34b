package com.cyvaren.mobile.sdk.fileprovider;

import app.ui.Uf;
import app.ui.Xr;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

/**
 * provider.get() runs on every get(), so each adapter wraps whatever holder the provider returns
 * at that moment.
 */
public final class ExtractionAdapterFactory implements Uf<SdkEventHandler> {

    private final Xr<LocalProjectProviderHolder> provider;

    @Override
    public final SdkEventHandler get() {
        return createAdapter();
    }

    public ExtractionAdapterFactory(Xr<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    /**
     * Builds a new SdkEventHandler on every call; nothing is cached.
     */
    public final SdkEventHandler createAdapter() {
        return new SdkEventHandler(provider.get());
    }

    public static Uf<SdkEventHandler> create(Xr<LocalProjectProviderHolder> provider) {
        return new ExtractionAdapterFactory(provider);
    }

}

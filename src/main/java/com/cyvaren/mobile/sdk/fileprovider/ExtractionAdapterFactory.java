/*
 * Dagger-style factory that builds a new SdkEventHandler on each get() call. It takes a
 * LocalProjectProviderHolder from the injected Provider at that moment, so each handler gets
 * whatever holder the Provider returns then.
 */
package com.cyvaren.mobile.sdk.fileprovider;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

public final class ExtractionAdapterFactory implements Factory<SdkEventHandler> {

    private final Provider<LocalProjectProviderHolder> provider;

    @Override
    public final SdkEventHandler get() {
        return createAdapter();
    }

    public ExtractionAdapterFactory(Provider<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    public final SdkEventHandler createAdapter() {
        return new SdkEventHandler(provider.get());
    }

    public static Factory<SdkEventHandler> create(Provider<LocalProjectProviderHolder> provider) {
        return new ExtractionAdapterFactory(provider);
    }

}

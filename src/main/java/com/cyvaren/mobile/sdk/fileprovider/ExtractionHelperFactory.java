package com.cyvaren.mobile.sdk.fileprovider;

import app.ui.Uf;
import app.ui.Xr;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

/**
 * Implements Uf without a type argument. create() still returns it typed as Uf<ExtractionHelper>.
 */
public final class ExtractionHelperFactory implements Uf {

    private final Xr<LocalProjectProviderHolder> provider;

    @Override
    public final ExtractionHelper get() {
        return createHelper();
    }

    public ExtractionHelperFactory(Xr<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    /**
     * provider.get() runs on every call, and each call builds a new ExtractionHelper.
     */
    public final ExtractionHelper createHelper() {
        return new ExtractionHelper(provider.get());
    }

    public static Uf<ExtractionHelper> create(Xr<LocalProjectProviderHolder> provider) {
        return new ExtractionHelperFactory(provider);
    }
}

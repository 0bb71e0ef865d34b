package com.cyvaren.mobile.sdk.fileprovider;

import app.ui.Uf;
import app.ui.Xr;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

/**
 * Every get() builds a new FieldsFileLocator from provider.get(). If that returns null, the
 * locator constructor throws IllegalArgumentException.
 */
public final class FieldsFileLocatorFactory implements Uf<FieldsFileLocator> {

    private final Xr<LocalProjectProviderHolder> provider;

    @Override
    public final FieldsFileLocator get() {
        return createFieldsFileLocator();
    }

    public FieldsFileLocatorFactory(Xr<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    public final FieldsFileLocator createFieldsFileLocator() {
        return new FieldsFileLocator(provider.get());
    }

    public static Uf<FieldsFileLocator> create(Xr<LocalProjectProviderHolder> provider) {
        return new FieldsFileLocatorFactory(provider);
    }
}

/*
 * Dagger-style factory that produces a new FieldsFileLocator on each get() call. The holder is
 * fetched from the Provider only at that moment, so a null holder surfaces as
 * IllegalArgumentException at get() time, not when the factory is created.
 */
package com.cyvaren.mobile.sdk.fileprovider;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

public final class FieldsFileLocatorFactory implements Factory<FieldsFileLocator> {

    private final Provider<LocalProjectProviderHolder> provider;

    @Override
    public final FieldsFileLocator get() {
        return createFieldsFileLocator();
    }

    public FieldsFileLocatorFactory(Provider<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    public final FieldsFileLocator createFieldsFileLocator() {
        return new FieldsFileLocator(provider.get());
    }

    public static Factory<FieldsFileLocator> create(Provider<LocalProjectProviderHolder> provider) {
        return new FieldsFileLocatorFactory(provider);
    }
}

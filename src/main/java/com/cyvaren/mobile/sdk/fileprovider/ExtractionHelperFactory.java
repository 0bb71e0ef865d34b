/*
 * Builds a new ExtractionHelper on each get() call, using the holder that the injected Provider
 * returns at that moment; the static create() wraps a Provider in such a factory. Because the
 * Factory type is raw, get() overrides a method that returns Object, and declaring
 * ExtractionHelper narrows that return type covariantly.
 */
package com.cyvaren.mobile.sdk.fileprovider;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

/**
 * Implements Factory without a type argument. create() still returns it typed as Factory<ExtractionHelper>.
 */
public final class ExtractionHelperFactory implements Factory {

    private final Provider<LocalProjectProviderHolder> provider;

    @Override
    public final ExtractionHelper get() {
        return createHelper();
    }

    public ExtractionHelperFactory(Provider<LocalProjectProviderHolder> provider) {
        this.provider = provider;
    }

    public final ExtractionHelper createHelper() {
        return new ExtractionHelper(provider.get());
    }

    public static Factory<ExtractionHelper> create(Provider<LocalProjectProviderHolder> provider) {
        return new ExtractionHelperFactory(provider);
    }
}

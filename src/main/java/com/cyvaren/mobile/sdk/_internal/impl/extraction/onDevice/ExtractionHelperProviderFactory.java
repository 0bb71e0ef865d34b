/*
 * Supplies a LocalProjectProviderHolder by constructing one directly from the Context provider,
 * without any module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExtractionHelperProviderFactory implements Factory<LocalProjectProviderHolder> {

    private final Provider<Context> contextProvider;

    public ExtractionHelperProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final LocalProjectProviderHolder get() {
        return provideExtractionHelper();
    }

    public final LocalProjectProviderHolder provideExtractionHelper() {
        // Each call builds a new holder with a freshly requested Context. A constructor cannot
        // yield null, so no Preconditions check wraps it.
        return new LocalProjectProviderHolder(
            contextProvider.get()
        );
    }

    public static Factory<LocalProjectProviderHolder> create(Provider<Context> contextProvider) {
        return new ExtractionHelperProviderFactory(contextProvider);
    }
}

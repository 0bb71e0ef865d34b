/*
 * Supplies a LocalProjectProviderHolder by passing the Android Context from its provider to the
 * module's provideProjectProviderHolder, rejecting a null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionHelperFactory implements Factory<LocalProjectProviderHolder> {

    private final ExtractionModule module;
    /**
     * The Context is fetched on each get() call, not captured when the factory is constructed.
     */
    private final Provider<Context> contextProvider;

    public ExtractionHelperFactory(ExtractionModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final LocalProjectProviderHolder get() {
        return provideExtractionHelper();
    }

    public final LocalProjectProviderHolder provideExtractionHelper() {
        // Unlike ExtractionHelperProviderFactory, this path goes through the module and checks for
        // null, throwing NullPointerException with the given message.
        return Preconditions.checkNotNull(
                module.provideProjectProviderHolder(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalProjectProviderHolder> create(
            ExtractionModule module,
            Provider<Context> contextProvider) {

        return new ExtractionHelperFactory(module, contextProvider);
    }

}

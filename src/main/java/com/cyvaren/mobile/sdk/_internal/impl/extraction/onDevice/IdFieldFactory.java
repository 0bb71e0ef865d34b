/*
 * Supplies an IdConfigurationProvider by passing an IdProcessor from its provider into the
 * module's bindIdConfigurationProvider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdConfigurationProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdFieldFactory implements Factory<IdConfigurationProvider> {

    private final ExtractionModule module;

    /**
     * Not touched until get(), so an IdProcessor is requested only when the configuration provider
     * is.
     */
    private final Provider<IdProcessor> idProcessor;

    public IdFieldFactory(
        ExtractionModule module,
        Provider<IdProcessor> idProcessor
    ) {
        this.module = module;
        this.idProcessor = idProcessor;
    }

    @Override
    public final IdConfigurationProvider get() {
        return provideIdField();
    }

    public final IdConfigurationProvider provideIdField() {
        // The module's result is checked here: if bindIdConfigurationProvider returns null, this
        // fails with NullPointerException rather than yielding null.
        return Preconditions.checkNotNull(
            module.bindIdConfigurationProvider(
                idProcessor.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Builds the factory without resolving anything.
     */
    public static Factory<IdConfigurationProvider> create(
        ExtractionModule module,
        Provider<IdProcessor> idProcessor
    ) {
        return new IdFieldFactory(module, idProcessor);
    }
}

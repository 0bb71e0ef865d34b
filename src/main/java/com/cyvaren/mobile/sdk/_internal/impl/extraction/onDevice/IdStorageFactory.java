/*
 * Supplies a FieldNormalizer by passing an IdCacheProvider from its provider to the module's
 * bindFieldNormalizer, then null-checks and returns the result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldNormalizer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdStorageFactory implements Factory<FieldNormalizer> {

    private final ExtractionModule module;

    /**
     * Resolved lazily on each get(), not when the factory is built.
     */
    private final Provider<IdCacheProvider> idCacheProvider;

    public IdStorageFactory(
        ExtractionModule module,
        Provider<IdCacheProvider> idCacheProvider
    ) {
        this.module = module;
        this.idCacheProvider = idCacheProvider;
    }

    /**
     * get() and provideIdStorage() return the same thing; get() is the method the Provider
     * contract requires.
     */
    @Override
    public final FieldNormalizer get() {
        return provideIdStorage();
    }

    public final FieldNormalizer provideIdStorage() {
        // A null from bindFieldNormalizer throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindFieldNormalizer(
                idCacheProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Only wraps its arguments.
     */
    public static Factory<FieldNormalizer> create(
        ExtractionModule module,
        Provider<IdCacheProvider> idCacheProvider
    ) {
        return new IdStorageFactory(module, idCacheProvider);
    }
}

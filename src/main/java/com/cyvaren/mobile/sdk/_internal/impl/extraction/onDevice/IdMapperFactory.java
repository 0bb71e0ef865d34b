/*
 * Supplies an IdFieldRepository by passing a UsIdDataExtractor into the module's
 * bindIdFieldRepository and returning its non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdMapperFactory implements Factory<IdFieldRepository> {

    private final ExtractionModule module;

    /**
     * Holds a provider of UsIdDataExtractor under the name idLoader; it is resolved only inside
     * provideIdMapper.
     */
    private final Provider<UsIdDataExtractor> idLoader;

    public IdMapperFactory(
        ExtractionModule module,
        Provider<UsIdDataExtractor> idLoader
    ) {
        this.module = module;
        this.idLoader = idLoader;
    }

    @Override
    public final IdFieldRepository get() {
        return provideIdMapper();
    }

    public final IdFieldRepository provideIdMapper() {
        // A null return from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindIdFieldRepository(
                idLoader.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it resolves nothing.
     */
    public static Factory<IdFieldRepository> create(
        ExtractionModule module,
        Provider<UsIdDataExtractor> idLoader
    ) {
        return new IdMapperFactory(module, idLoader);
    }
}

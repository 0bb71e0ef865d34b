/*
 * Supplies a FieldLookup by resolving an IdDataSource and handing it to the module's
 * bindFieldLookup; the result is null-checked before it is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldLookup;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdParserFactory implements Factory<FieldLookup> {

    private final ExtractionModule module;

    /**
     * Resolved on each get() rather than at construction.
     */
    private final Provider<IdDataSource> idDataSource;

    public IdParserFactory(
        ExtractionModule module,
        Provider<IdDataSource> idDataSource
    ) {
        this.module = module;
        this.idDataSource = idDataSource;
    }

    @Override
    public final FieldLookup get() {
        return provideIdParser();
    }

    public final FieldLookup provideIdParser() {
        // If bindFieldLookup returns null, this throws NullPointerException with the message below
        // instead of returning null.
        return Preconditions.checkNotNull(
            module.bindFieldLookup(
                idDataSource.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Only stores its arguments.
     */
    public static Factory<FieldLookup> create(
        ExtractionModule module,
        Provider<IdDataSource> idDataSource
    ) {
        return new IdParserFactory(module, idDataSource);
    }
}

/*
 * Supplies a CacheFileLocator by handing a FieldsFileLocator from its provider to the module's
 * bindCacheFileLocator and returning the non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.files.CacheFileLocator;
import com.cyvaren.mobile.sdk.fileprovider.FieldsFileLocator;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdFormatterFactory implements Factory<CacheFileLocator> {

    private final ExtractionModule module;

    /**
     * Looked up lazily on each get(); constructing the factory does not touch it.
     */
    private final Provider<FieldsFileLocator> fieldsFileLocator;

    public IdFormatterFactory(
        ExtractionModule module,
        Provider<FieldsFileLocator> fieldsFileLocator
    ) {
        this.module = module;
        this.fieldsFileLocator = fieldsFileLocator;
    }

    @Override
    public final CacheFileLocator get() {
        return provideIdFormatter();
    }

    public final CacheFileLocator provideIdFormatter() {
        // If bindCacheFileLocator returns null, this throws NullPointerException with the message
        // below, so consumers of the CacheFileLocator binding never see null.
        return Preconditions.checkNotNull(
            module.bindCacheFileLocator(
                fieldsFileLocator.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Only wraps its arguments.
     */
    public static Factory<CacheFileLocator> create(
        ExtractionModule module,
        Provider<FieldsFileLocator> fieldsFileLocator
    ) {
        return new IdFormatterFactory(module, fieldsFileLocator);
    }
}

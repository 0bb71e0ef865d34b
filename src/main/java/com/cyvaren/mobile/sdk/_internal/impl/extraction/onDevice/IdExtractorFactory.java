/*
 * Supplies an IIdExtractor by resolving an IdExtractorOverride and a default IIdExtractor and
 * passing both to the module's bindIdExtractorOverride, whose non-null result is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.overrides.IdExtractorOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdExtractorFactory implements Factory<IIdExtractor> {

    private final ExtractionModule module;

    private final Provider<IdExtractorOverride> idExtractorOverride;

    /**
     * This provider has the same type as the product, so it must resolve to a separate binding or
     * get() would recurse.
     */
    private final Provider<IIdExtractor> iIdExtractor;

    public IdExtractorFactory(
        ExtractionModule module,
        Provider<IdExtractorOverride> idExtractorOverride,
        Provider<IIdExtractor> iIdExtractor
    ) {
        this.module = module;
        this.idExtractorOverride = idExtractorOverride;
        this.iIdExtractor = iIdExtractor;
    }

    @Override
    public final IIdExtractor get() {
        return provideIdExtractor();
    }

    public final IIdExtractor provideIdExtractor() {
        // Both dependencies are resolved on each call, even if the module ends up using only one.
        // A null from the module becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindIdExtractorOverride(
                idExtractorOverride.get(),
                iIdExtractor.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IIdExtractor> create(
        ExtractionModule module,
        Provider<IdExtractorOverride> idExtractorOverride,
        Provider<IIdExtractor> iIdExtractor
    ) {
        return new IdExtractorFactory(module, idExtractorOverride, iIdExtractor);
    }
}

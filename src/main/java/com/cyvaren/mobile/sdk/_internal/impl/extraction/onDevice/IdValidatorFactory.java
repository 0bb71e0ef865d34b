/*
 * Supplies a ConfidenceScorer by passing an IdFieldNameSource from its provider to the module's
 * bindConfidenceScorer and returning the non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ConfidenceScorer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdValidatorFactory implements Factory<ConfidenceScorer> {

    private final ExtractionModule module;

    /**
     * Requested anew on each get(); reuse depends on how that provider is scoped.
     */
    private final Provider<IdFieldNameSource> idFieldNameSource;

    public IdValidatorFactory(
        ExtractionModule module,
        Provider<IdFieldNameSource> idFieldNameSource
    ) {
        this.module = module;
        this.idFieldNameSource = idFieldNameSource;
    }

    /**
     * Delegates to provideIdValidator, so both entry points share the same null check.
     */
    @Override
    public final ConfidenceScorer get() {
        return provideIdValidator();
    }

    public final ConfidenceScorer provideIdValidator() {
        // Throws NullPointerException with the message below if bindConfidenceScorer returns null.
        return Preconditions.checkNotNull(
            module.bindConfidenceScorer(
                idFieldNameSource.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it resolves nothing.
     */
    public static Factory<ConfidenceScorer> create(
        ExtractionModule module,
        Provider<IdFieldNameSource> idFieldNameSource
    ) {
        return new IdValidatorFactory(module, idFieldNameSource);
    }
}

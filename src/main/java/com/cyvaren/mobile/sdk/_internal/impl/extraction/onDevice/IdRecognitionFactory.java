/*
 * Supplies an IdFieldExtractor by passing a BarcodeFieldExtractor to the module's
 * bindIdFieldExtractor, so every IdFieldExtractor this factory yields is built from a
 * BarcodeFieldExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdRecognitionFactory implements Factory<IdFieldExtractor> {

    private final ExtractionModule module;

    /**
     * Resolved lazily, once per get().
     */
    private final Provider<BarcodeFieldExtractor> barcodeFieldExtractor;

    public IdRecognitionFactory(
        ExtractionModule module,
        Provider<BarcodeFieldExtractor> barcodeFieldExtractor
    ) {
        this.module = module;
        this.barcodeFieldExtractor = barcodeFieldExtractor;
    }

    @Override
    public final IdFieldExtractor get() {
        return provideIdRecognition();
    }

    public final IdFieldExtractor provideIdRecognition() {
        // A null result from bindIdFieldExtractor throws NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
            module.bindIdFieldExtractor(
                barcodeFieldExtractor.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it stores the two arguments and resolves nothing.
     */
    public static Factory<IdFieldExtractor> create(
        ExtractionModule module,
        Provider<BarcodeFieldExtractor> barcodeFieldExtractor
    ) {
        return new IdRecognitionFactory(module, barcodeFieldExtractor);
    }
}

/*
 * Supplies a DocumentClassifier by giving the module's bindDocumentClassifierOverride both a
 * DocumentClassifierOverride and a DocumentClassifier. The module's return value, whatever it
 * derives from the two, becomes the binding.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.DocumentClassifier;
import com.cyvaren.mobile.sdk.overrides.DocumentClassifierOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdDetectorFactory implements Factory<DocumentClassifier> {

    private final ExtractionModule module;

    private final Provider<DocumentClassifierOverride> documentClassifierOverride;

    /**
     * This provider is bound to the same type this factory returns, so it has to come from a
     * different binding. Wiring this factory in here would make get() call itself.
     */
    private final Provider<DocumentClassifier> documentClassifier;

    public IdDetectorFactory(
        ExtractionModule module,
        Provider<DocumentClassifierOverride> documentClassifierOverride,
        Provider<DocumentClassifier> documentClassifier
    ) {
        this.module = module;
        this.documentClassifierOverride = documentClassifierOverride;
        this.documentClassifier = documentClassifier;
    }

    @Override
    public final DocumentClassifier get() {
        return provideIdDetector();
    }

    public final DocumentClassifier provideIdDetector() {
        // Both providers are resolved before the module is called, the override first. A null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(
            module.bindDocumentClassifierOverride(
                documentClassifierOverride.get(),
                documentClassifier.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<DocumentClassifier> create(
        ExtractionModule module,
        Provider<DocumentClassifierOverride> documentClassifierOverride,
        Provider<DocumentClassifier> documentClassifier
    ) {
        return new IdDetectorFactory(module, documentClassifierOverride, documentClassifier);
    }
}

/*
 * Supplies a DocumentTypeDetector by passing an override object and a default detector to the
 * module's bindDocumentTypeDetectorOverride. The module's non-null return becomes the binding, and
 * the factory holds no state beyond its three references.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.detection.DocumentTypeDetector;
import com.cyvaren.mobile.sdk.overrides.DocumentTypeDetectorOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentTypeFactory implements Factory<DocumentTypeDetector> {

    private final ExtractionModule module;

    private final Provider<DocumentTypeDetectorOverride> documentTypeDetectorOverride;

    /**
     * This provider yields the same type this factory produces, so it must come from a different
     * binding. If this factory were wired in here, get() would call itself endlessly.
     */
    private final Provider<DocumentTypeDetector> documentTypeDetector;

    public DocumentTypeFactory(
        ExtractionModule module,
        Provider<DocumentTypeDetectorOverride> documentTypeDetectorOverride,
        Provider<DocumentTypeDetector> documentTypeDetector
    ) {
        this.module = module;
        this.documentTypeDetectorOverride = documentTypeDetectorOverride;
        this.documentTypeDetector = documentTypeDetector;
    }

    @Override
    public final DocumentTypeDetector get() {
        return provideDocumentType();
    }

    public final DocumentTypeDetector provideDocumentType() {
        // The arguments follow the module method's parameter order: override first, then the
        // default detector. A null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindDocumentTypeDetectorOverride(
                documentTypeDetectorOverride.get(),
                documentTypeDetector.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<DocumentTypeDetector> create(
        ExtractionModule module,
        Provider<DocumentTypeDetectorOverride> documentTypeDetectorOverride,
        Provider<DocumentTypeDetector> documentTypeDetector
    ) {
        return new DocumentTypeFactory(module, documentTypeDetectorOverride, documentTypeDetector);
    }
}

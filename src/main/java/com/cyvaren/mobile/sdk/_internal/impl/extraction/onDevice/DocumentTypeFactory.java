package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.detection.DocumentTypeDetector;
import com.cyvaren.mobile.sdk.overrides.DocumentTypeDetectorOverride;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies a DocumentTypeDetector that the module builds from a DocumentTypeDetectorOverride and a
 * DocumentTypeDetector.
 */
public final class DocumentTypeFactory implements Uf<DocumentTypeDetector> {

    private final ExtractionModule module;

    private final Xr<DocumentTypeDetectorOverride> documentTypeDetectorOverride;

    private final Xr<DocumentTypeDetector> documentTypeDetector;

    public DocumentTypeFactory(
        ExtractionModule module,
        Xr<DocumentTypeDetectorOverride> documentTypeDetectorOverride,
        Xr<DocumentTypeDetector> documentTypeDetector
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
        // Both providers are resolved on every call, the override first and the detector second,
        // because Java evaluates arguments left to right. Both are fetched even if the module uses
        // only one.
        return nul.aUx(
            module.bindDocumentTypeDetectorOverride(
                documentTypeDetectorOverride.get(),
                documentTypeDetector.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Uf<DocumentTypeDetector> create(
        ExtractionModule module,
        Xr<DocumentTypeDetectorOverride> documentTypeDetectorOverride,
        Xr<DocumentTypeDetector> documentTypeDetector
    ) {
        return new DocumentTypeFactory(module, documentTypeDetectorOverride, documentTypeDetector);
    }
}

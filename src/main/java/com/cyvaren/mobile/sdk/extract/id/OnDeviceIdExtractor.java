// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider;

import javax.inject.Inject;

/**
 * The on-device ID extractor (ExtractionModule binds it as the IIdExtractor): made with the context
 * and the project provider, and given the extractor provider by its members injector.
 */
public class OnDeviceIdExtractor implements IIdExtractor {
    private final Context context;
    private final IProjectProvider projectProvider;
    @Inject
    IdExtractorProvider extractorProvider;

    public OnDeviceIdExtractor(Context context, IProjectProvider projectProvider) {
        this.context = context;
        this.projectProvider = projectProvider;
    }

    /** Extraction runs on the extractor the provider gives. */
    @Override
    public void extractFields(IdExtractionParameters parameters) {
        extractorProvider.getExtractor().extractFields(parameters);
    }

    @Override
    public void cancel() {
        extractorProvider.getExtractor().cancel();
    }
}

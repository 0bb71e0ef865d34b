// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.wrapper;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractor;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/** The on-device extractor as the IIdExtractor handed to callers (ExtractionModule's extractor provider). */
public class IdExtractorWrapper implements IIdExtractor {
    private final OnDeviceExtractor extractor;

    public IdExtractorWrapper(OnDeviceExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void extractFields(com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters parameters) {
        extractor.extractFields(parameters);
    }

    @Override
    public void cancel() {
        extractor.cancel();
    }
}

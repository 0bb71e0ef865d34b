// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import javax.inject.Inject;

/**
 * An on-device extraction server (PassportCaptureModule.PassportOnDeviceExtractionServer): it
 * holds the injected on-device ID extractor.
 */
public abstract class IdExtractor implements IExtractionServer {
    @Inject
    IIdExtractor idExtractor;
    private ExtractionParameters parameters;

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }
}

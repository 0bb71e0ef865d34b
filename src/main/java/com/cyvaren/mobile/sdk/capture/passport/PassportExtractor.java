// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;

/**
 * Extracts a Passport's data from its image (PassportExtractActivity's extractor); the KTA and
 * RTTI servers' URLs come from PassportCaptureModule.
 */
public class PassportExtractor extends Extractor<Passport> {
    @Inject
    String rttiServerUrl;
    @Inject
    String ktaServerUrl;

    @Inject
    public PassportExtractor() {
    }

    @Override
    protected ExtractorResponse<Passport> createResponse(Passport passport, ExceptionResponse exceptionResponse) {
        return new ExtractorResponse<>(passport, exceptionResponse);
    }

    /** Null for any type other than RTTI or KTA. */
    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) return rttiServerUrl;
        if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) return ktaServerUrl;
        return null;
    }
}

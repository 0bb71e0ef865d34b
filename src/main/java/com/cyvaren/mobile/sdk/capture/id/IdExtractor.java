// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Extracts an ID document's fields (the SDK's ID field extractors' DataFields) from its image
 * (IdExtractActivity's extractor); the KTA and RTTI servers' URLs are the capture module's.
 */
public class IdExtractor extends Extractor<List<DataField>> {
    String rttiServerUrl;
    String ktaServerUrl;

    @Override
    protected ExtractorResponse<List<DataField>> createResponse(List<DataField> fields, ExceptionResponse exceptionResponse) {
        return new ExtractorResponse<>(fields, exceptionResponse);
    }

    /** Null for any type other than RTTI or KTA. */
    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) return rttiServerUrl;
        if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) return ktaServerUrl;
        return null;
    }
}

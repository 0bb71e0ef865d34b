// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * What IdExtractActivity extracts: the extraction parameters.
 */
public class IdParameters implements IParameters {
    @Inject
    ExtractionParameters extractionParameters;

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }
}

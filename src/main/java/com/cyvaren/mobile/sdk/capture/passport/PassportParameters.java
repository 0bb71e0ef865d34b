// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * What PassportExtractActivity extracts: the extraction parameters.
 */
public class PassportParameters implements IParameters {
    @Inject
    ExtractionParameters extractionParameters;

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }
}

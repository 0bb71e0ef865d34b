// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * What BillExtractActivity extracts: the extraction parameters.
 */
public class BillParameters implements IParameters {
    @Inject
    ExtractionParameters extractionParameters;

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }
}

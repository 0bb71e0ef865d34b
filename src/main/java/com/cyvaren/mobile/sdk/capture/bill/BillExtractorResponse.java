// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Bill;

/**
 * BillExtractor's response: the Bill read, or the error of the extraction.
 */
public class BillExtractorResponse extends ExtractorResponse<Bill> {
    public BillExtractorResponse(Bill result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}

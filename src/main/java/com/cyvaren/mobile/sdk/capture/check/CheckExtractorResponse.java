// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;

/**
 * CheckExtractor's response: the Check read, or the error of the extraction.
 */
public class CheckExtractorResponse extends ExtractorResponse<Check> {
    public CheckExtractorResponse(Check result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * What an Extractor hands back: the data read, or the error of the extraction.
 */
public class ExtractorResponse<T> {
    private final T result;
    private final ExceptionResponse exceptionResponse;

    public ExtractorResponse(T result, ExceptionResponse exceptionResponse) {
        this.result = result;
        this.exceptionResponse = exceptionResponse;
    }

    public T getResult() {
        return result;
    }

    public ExceptionResponse getExceptionResponse() {
        return exceptionResponse;
    }
}

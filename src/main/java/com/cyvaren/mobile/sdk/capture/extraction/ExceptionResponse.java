// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * The error part of an extraction result handed to the caller (ExceptionResponseImpl): the
 * exception's message, type and trace, a message, and the inner exception.
 */
public interface ExceptionResponse {
    String exceptionMessage();

    String exceptionType();

    String message();

    String stackTrace();

    ExceptionResponse innerException();
}

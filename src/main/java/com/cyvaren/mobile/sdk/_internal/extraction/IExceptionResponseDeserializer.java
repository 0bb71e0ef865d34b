// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * Reads an extraction server's error answer into an ExceptionResponse (RTTI or KTA).
 */
public interface IExceptionResponseDeserializer {
}

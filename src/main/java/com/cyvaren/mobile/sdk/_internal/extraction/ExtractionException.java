/*
 * Checked exception whose ExtractionError reason is fixed at construction.
 */
package com.cyvaren.mobile.sdk._internal.extraction;

public class ExtractionException extends Exception {
    public final ExtractionError reason;

    public ExtractionException(ExtractionError reason) {
        this.reason = reason;
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * Why an extraction failed (ExtractionException's reason). No caller names a value.
 */
public enum ExtractionError {
}

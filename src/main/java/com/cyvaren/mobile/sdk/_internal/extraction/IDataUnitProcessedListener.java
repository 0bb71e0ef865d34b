// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * A part told when an extraction server has processed the images sent (the extractors).
 */
public interface IDataUnitProcessedListener {
}

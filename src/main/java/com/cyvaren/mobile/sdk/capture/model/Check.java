// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.model;

/**
 * Data read from a captured cheque (CheckExtractor's result), with the ids of its images.
 */
public class Check extends CaptureData {
}

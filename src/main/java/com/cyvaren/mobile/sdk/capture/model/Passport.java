// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.model;

/**
 * The data extracted from a passport (PassportExtractor's result).
 */
public class Passport extends CaptureData {
}

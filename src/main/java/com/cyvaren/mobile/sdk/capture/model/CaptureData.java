// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.model;

/**
 * Data read from a captured document, with the ids of the images it was read from.
 */
public class CaptureData {
    /** Id of the image as captured. */
    public String capturedImageId;
    /** Id of the image after processing. */
    public String processedImageId;
}

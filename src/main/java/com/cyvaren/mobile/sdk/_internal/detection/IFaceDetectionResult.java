// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.detection;

/**
 * What an IFaceDetector finds in a frame (no member of it is read in the SDK).
 */
public interface IFaceDetectionResult {
}

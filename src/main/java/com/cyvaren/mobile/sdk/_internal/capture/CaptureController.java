// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.capture;

/**
 * The capture mode of a capture screen, a role that DetectorModule binds to CapturePresenter and
 * the members injectors hand to CaptureActivity.
 */
public interface CaptureController {
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.presenter;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;

/**
 * The capture mode that DetectorModule.provideCapture gives the capture screens.
 */
public class CapturePresenter implements CaptureController {
}

// Stands in for the kmc capture SDK's guided cheque capture (com.cyvaren.kmc.kui.uicontrols.captureanimations.CheckCaptureExperience),
// which no registry serves: a plain stand-in holding the injected capture controller, overlay and cheque detector.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;

public class CheckCaptureExperience {
	CaptureController _captureController;
	IDocumentBaseOverlayView _overlayViewInternal;
	ICheckDetector checkDetector;
}

// Stands in for the kmc capture SDK's guided capture (com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience),
// which no registry serves. No detection or camera is rebuilt: it keeps the messages and settings the
// app sets and passes capture listeners on to its view.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;

public class DocumentCaptureExperience {
	private ImageCaptureView view;
	private DocumentCaptureExperienceCriteriaHolder criteria;
	private int guidanceFrameColor;
	private int steadyGuidanceFrameColor;
	private final CaptureMessage capturedMessage = new CaptureMessage();
	private final CaptureMessage holdSteadyMessage = new CaptureMessage();
	private final CaptureMessage centerMessage = new CaptureMessage();
	private final CaptureMessage zoomInMessage = new CaptureMessage();
	private final CaptureMessage zoomOutMessage = new CaptureMessage();
	private final CaptureMessage holdParallelMessage = new CaptureMessage();
	private final CaptureMessage rotateMessage = new CaptureMessage();
	private final CaptureMessage userInstructionMessage = new CaptureMessage();

	public DocumentCaptureExperience(ImageCaptureView view) { this.view = view; }

	public void addOnImageCapturedListener(ImageCapturedListener listener) {
		if (view != null) view.addOnImageCapturedListener(listener);
	}

	public void removeOnImageCapturedListener(ImageCapturedListener listener) {
		if (view != null) view.removeOnImageCapturedListener(listener);
	}

	public void setCaptureCriteria(DocumentCaptureExperienceCriteriaHolder value) { criteria = value; }
	public void setGuidanceFrameColor(int color) { guidanceFrameColor = color; }
	public void setSteadyGuidanceFrameColor(int color) { steadyGuidanceFrameColor = color; }
	public CaptureMessage getCapturedMessage() { return capturedMessage; }
	public CaptureMessage getHoldSteadyMessage() { return holdSteadyMessage; }
	public CaptureMessage getCenterMessage() { return centerMessage; }
	public CaptureMessage getZoomInMessage() { return zoomInMessage; }
	public CaptureMessage getZoomOutMessage() { return zoomOutMessage; }
	public CaptureMessage getHoldParallelMessage() { return holdParallelMessage; }
	public CaptureMessage getRotateMessage() { return rotateMessage; }
	public CaptureMessage getUserInstructionMessage() { return userInstructionMessage; }

	/** No camera in the stand-in: nothing is captured. */
	public void takePicture() {}

	public void destroy() { view = null; }
}

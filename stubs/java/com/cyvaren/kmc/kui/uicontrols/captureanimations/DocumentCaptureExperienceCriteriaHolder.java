// Stands in for the kmc capture SDK's capture criteria (com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder),
// which no registry serves: the values the app sets, kept.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public class DocumentCaptureExperienceCriteriaHolder {
	private boolean focusEnabled;
	private DocumentDetectionSettings detectionSettings;
	private boolean stabilityThresholdEnabled;
	private int stabilityThreshold;
	private boolean pitchThresholdEnabled;
	private int pitchThreshold;
	private boolean rollThresholdEnabled;
	private int rollThreshold;

	public void setFocusEnabled(boolean value) { focusEnabled = value; }
	public void setDetectionSettings(DocumentDetectionSettings value) { detectionSettings = value; }
	public DocumentDetectionSettings getDocumentDetectionSettings() { return detectionSettings; }
	public void setStabilityThresholdEnabled(boolean value) { stabilityThresholdEnabled = value; }
	public void setStabilityThreshold(int value) { stabilityThreshold = value; }
	public void setPitchThresholdEnabled(boolean value) { pitchThresholdEnabled = value; }
	public void setPitchThreshold(int value) { pitchThreshold = value; }
	public void setRollThresholdEnabled(boolean value) { rollThresholdEnabled = value; }
	public void setRollThreshold(int value) { rollThreshold = value; }
}

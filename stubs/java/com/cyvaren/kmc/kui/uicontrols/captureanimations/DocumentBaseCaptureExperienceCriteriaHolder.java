// Stands in for the kmc capture SDK's base capture criteria (com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseCaptureExperienceCriteriaHolder),
// which no registry serves: a plain stand-in; the subclass gives its detection settings.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DetectionSettings;

public abstract class DocumentBaseCaptureExperienceCriteriaHolder {
	public DocumentBaseCaptureExperienceCriteriaHolder() {
	}

	DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder other) {
	}

	abstract DetectionSettings getDetectionSettings();
}

// Stands in for the kmc capture SDK's cheque detection settings (com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings),
// which no registry serves: a plain stand-in, made new or as a copy.
package com.cyvaren.kmc.ken.engines.data;

public class CheckDetectionSettings extends DetectionSettings {
	public CheckDetectionSettings() {
	}

	public CheckDetectionSettings(CheckDetectionSettings other) {
	}
}

// Stands in for the kmc capture SDK's camera listener (com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

public interface CameraInitializationFailedListener {
	void onCameraInitializationFailed(CameraInitializationFailedEvent event);
}

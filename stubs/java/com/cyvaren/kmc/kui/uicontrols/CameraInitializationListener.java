// Stands in for the kmc capture SDK's camera listener (com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

public interface CameraInitializationListener {
	void onCameraInitialized(CameraInitializationEvent event);
}

// Stands in for the kmc capture SDK's capture listener (com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

public interface ImageCapturedListener {
	void onImageCaptured(ImageCapturedEvent event);
}

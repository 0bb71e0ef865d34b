// Stands in for the kmc capture SDK's capture event (com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventObject;

public class ImageCapturedEvent extends EventObject {
	private final Image image;

	public ImageCapturedEvent(Object source, Image image) {
		super(source);
		this.image = image;
	}

	public Image getImage() { return image; }
}

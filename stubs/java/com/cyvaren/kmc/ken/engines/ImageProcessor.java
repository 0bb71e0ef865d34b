// Stands in for the kmc capture SDK's image processor (com.cyvaren.kmc.ken.engines.ImageProcessor),
// which no registry serves. No image processing is rebuilt: the input image would be handed back as
// the output to the registered listeners, but the SDK is never licensed here (Licensing), so it refuses.
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class ImageProcessor {
	public interface ImageOutListener {
		void imageOut(ImageOutEvent event);
	}

	public static class ImageOutEvent extends EventObject {
		private final Image image;

		public ImageOutEvent(Object source, Image image) {
			super(source);
			this.image = image;
		}

		public Image getImage() { return image; }
		/** An image goes out only when processed, so its status is success. */
		public ErrorInfo getStatus() { return ErrorInfo.KMC_SUCCESS; }
	}

	private final List<ImageOutListener> listeners = new ArrayList<>();
	private ImagePerfectionProfile profile;

	public void setImagePerfectionProfile(ImagePerfectionProfile value) { profile = value; }
	public void addImageOutEventListener(ImageOutListener listener) { listeners.add(listener); }
	public void removeImageOutEventListener(ImageOutListener listener) { listeners.remove(listener); }

	public void processImage(Image image) throws KmcException {
		if (image == null) throw new KmcException("no image");
		if (!Licensing.isLicensed()) throw new KmcException("SDK licence refused");
		ImageOutEvent event = new ImageOutEvent(this, image);
		for (ImageOutListener listener : new ArrayList<>(listeners)) listener.imageOut(event);
	}

	public void doCleanup() { listeners.clear(); }
}

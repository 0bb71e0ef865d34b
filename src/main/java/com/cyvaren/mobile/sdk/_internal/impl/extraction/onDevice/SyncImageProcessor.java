/*
 * Turns the listener-based ImageProcessor into blocking calls. A processor is looked up by id or
 * built from a profile. processSynchronously then registers a listener, starts processing, and
 * waits on this object's monitor until the listener stores the output event and notifies. It
 * returns the image, or throws KmcRuntimeException for a failure status, a KmcException or an
 * interrupt.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutListener;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.ImageProcessorProvider;
import com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector;

import bolts.Capture;
import javax.inject.Inject;

class SyncImageProcessor implements ImagePerfector {
	private ImageProcessorProvider extractionComponent;

	@Inject
	public SyncImageProcessor(ImageProcessorProvider extractionComponent) {
		this.extractionComponent = extractionComponent;
	}

	@Override
	public Image processWithNamedProcessor(String processorId, Image image) {
		ImageProcessor p = extractionComponent.getProcessor(processorId);
		return processSynchronously(p, image);
	}

	@Override
	public Image processWithProfile(ImagePerfectionProfile profile, Image image) {
		ImageProcessor p = extractionComponent.createProcessor(profile);
		return processSynchronously(p, image);
	}

	public Image processSynchronously(ImageProcessor processor, Image image) {
		// This holder is filled by the listener and stays null until the output event arrives.
		final Capture<ImageOutEvent> event = new Capture<ImageOutEvent>();

		// The listener takes this same monitor before it calls notify. It can therefore only
		// notify while this thread is inside wait(), which releases the lock.
		synchronized (this) {
			processor.addImageOutEventListener(new ImageOutListener() {
				@Override
				public void imageOut(ImageOutEvent e) {
					event.set(e);

					synchronized (SyncImageProcessor.this) {
						SyncImageProcessor.this.notify();
					}
				}
			});

			try {
				// If the listener fires on this thread during processImage, the event is already
				// set and the loop never waits. The loop also goes back to wait() after a spurious
				// wakeup.
				processor.processImage(image);
				// Block until the listener has stored the result and notified us
				while (event.get() == null) {
					wait();
				}

				ImageOutEvent result = event.get();
				// Any status other than KMC_SUCCESS becomes the error code of the thrown
				// exception.
				if (result.getStatus() != ErrorInfo.KMC_SUCCESS) {
					throw new KmcRuntimeException(result.getStatus());
				}
				else {
					return result.getImage();
				}
			}
			catch (KmcException e) {
				throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
			}
			catch (InterruptedException e) {
				throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
			}
			finally {
				// Cleanup runs on success, on an error status and on any exception alike.
				processor.doCleanup();
			}
		}
	}

}

package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ImageProcessorProvider;

import app.ui.Uf;
import app.ui.Xr;

public final class SyncImageProcessorFactory implements Uf<SyncImageProcessor> {
	private final Xr<ImageProcessorProvider> extractionComponentProvider;

	public SyncImageProcessorFactory(Xr<ImageProcessorProvider> extractionComponentProvider) {
		this.extractionComponentProvider = extractionComponentProvider;
	}

	@Override
	public SyncImageProcessor get() {
		return newProcessor();
	}

	public static Uf<SyncImageProcessor> create(Xr<ImageProcessorProvider> extractionComponentProvider) {
		return new SyncImageProcessorFactory(extractionComponentProvider);
	}

	/**
	 * Each call builds a new SyncImageProcessor from the provider's current
	 * ImageProcessorProvider, and get() delegates here.
	 */
	public SyncImageProcessor newProcessor() {
		return new SyncImageProcessor(extractionComponentProvider.get());
	}
}

/*
 * Acts as the Dagger factory for SyncImageProcessor. On each get() or newProcessor() call it
 * fetches the current ImageProcessorProvider and wraps it in a new SyncImageProcessor, so nothing
 * is cached here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.ImageProcessorProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncImageProcessorFactory implements Factory<SyncImageProcessor> {
	/**
	 * This is resolved on every creation, so each SyncImageProcessor gets whatever the provider
	 * returns at that moment.
	 */
	private final Provider<ImageProcessorProvider> extractionComponentProvider;

	public SyncImageProcessorFactory(Provider<ImageProcessorProvider> extractionComponentProvider) {
		this.extractionComponentProvider = extractionComponentProvider;
	}

	@Override
	public SyncImageProcessor get() {
		return newProcessor();
	}

	public static Factory<SyncImageProcessor> create(Provider<ImageProcessorProvider> extractionComponentProvider) {
		return new SyncImageProcessorFactory(extractionComponentProvider);
	}

	public SyncImageProcessor newProcessor() {
		return new SyncImageProcessor(extractionComponentProvider.get());
	}
}

/*
 * Dagger factory that builds a new ImageCaptureAppStatsLogger on each get, pulling a bus from the
 * provider at that moment; the logger registers itself on that bus.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageCaptureAppStatsLoggerFactory implements Factory<ImageCaptureAppStatsLogger> {
	private final Provider<IBus> busProvider;

	@Override
	public final ImageCaptureAppStatsLogger get() {
		return createLogger();
	}

	public ImageCaptureAppStatsLoggerFactory(Provider<IBus> busProvider) {
		this.busProvider = busProvider;
	}

	public final ImageCaptureAppStatsLogger createLogger() {
		// Each logger made here generates its own instance id and registers separately.
		return new ImageCaptureAppStatsLogger(busProvider.get());
	}

	public static Factory<ImageCaptureAppStatsLogger> create(Provider<IBus> busProvider) {
		return new ImageCaptureAppStatsLoggerFactory(busProvider);
	}
}

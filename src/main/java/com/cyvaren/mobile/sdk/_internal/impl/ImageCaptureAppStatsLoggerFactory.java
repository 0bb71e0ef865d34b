package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new logger, which registers itself on the bus returned by the provider at
 * that moment.
 */
public final class ImageCaptureAppStatsLoggerFactory implements Uf<ImageCaptureAppStatsLogger> {
	private final Xr<IBus> busProvider;

	@Override
	public final ImageCaptureAppStatsLogger get() {
		return createLogger();
	}

	public ImageCaptureAppStatsLoggerFactory(Xr<IBus> busProvider) {
		this.busProvider = busProvider;
	}

	public final ImageCaptureAppStatsLogger createLogger() {
		return new ImageCaptureAppStatsLogger(busProvider.get());
	}

	public static Uf<ImageCaptureAppStatsLogger> create(Xr<IBus> busProvider) {
		return new ImageCaptureAppStatsLoggerFactory(busProvider);
	}
}

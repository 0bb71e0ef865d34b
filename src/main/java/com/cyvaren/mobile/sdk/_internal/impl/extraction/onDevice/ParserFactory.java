package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.files.FileStore;

import app.ui.Uf;
import app.ui.Xr;

public final class ParserFactory implements Uf<IdProcessor> {
	private final Xr<FileStore> configProvider;

	public ParserFactory(Xr<FileStore> configProvider) {
		this.configProvider = configProvider;
	}

	@Override
	public IdProcessor get() {
		return newParser();
	}

	public static Uf<IdProcessor> create(Xr<FileStore> configProvider) {
		return new ParserFactory(configProvider);
	}

	/**
	 * Builds a new IdProcessor on every call, calling configProvider.get() each time instead of
	 * holding one result.
	 */
	public IdProcessor newParser() {
		return new IdProcessor(configProvider.get());
	}
}

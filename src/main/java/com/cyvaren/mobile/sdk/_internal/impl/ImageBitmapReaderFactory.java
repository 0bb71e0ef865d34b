package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

/**
 * Each get() returns a new reader; only the factory itself is a single instance.
 */
public enum ImageBitmapReaderFactory implements Uf<ImageBitmapReader> {
	INSTANCE;

	@Override
	public final ImageBitmapReader get() {
		return createReader();
	}

	public final ImageBitmapReader createReader() {
		return new ImageBitmapReader();
	}

	public static Uf<ImageBitmapReader> create() {
		return INSTANCE;
	}
}

package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

/**
 * Each get() returns a new loader; only the factory itself is a single instance.
 */
public enum ImageBitmapLoaderFactory implements Uf<ImageBitmapLoader> {
	INSTANCE;

	@Override
	public final ImageBitmapLoader get() {
		return createLoader();
	}

	public final ImageBitmapLoader createLoader() {
		return new ImageBitmapLoader();
	}

	public static Uf<ImageBitmapLoader> create() {
		return INSTANCE;
	}
}

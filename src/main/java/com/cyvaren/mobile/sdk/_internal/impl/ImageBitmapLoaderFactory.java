/*
 * Dagger factory held by one enum constant; get and createLoader each return a new
 * ImageBitmapLoader, which needs no dependencies.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum ImageBitmapLoaderFactory implements Factory<ImageBitmapLoader> {
	INSTANCE;

	@Override
	public final ImageBitmapLoader get() {
		return createLoader();
	}

	public final ImageBitmapLoader createLoader() {
		return new ImageBitmapLoader();
	}

	public static Factory<ImageBitmapLoader> create() {
		return INSTANCE;
	}
}

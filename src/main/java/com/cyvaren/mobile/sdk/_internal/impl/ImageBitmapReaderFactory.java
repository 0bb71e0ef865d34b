/*
 * Dagger factory held by one enum constant; get and createReader each return a new
 * ImageBitmapReader, which needs no dependencies.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum ImageBitmapReaderFactory implements Factory<ImageBitmapReader> {
	INSTANCE;

	@Override
	public final ImageBitmapReader get() {
		return createReader();
	}

	public final ImageBitmapReader createReader() {
		return new ImageBitmapReader();
	}

	public static Factory<ImageBitmapReader> create() {
		return INSTANCE;
	}
}

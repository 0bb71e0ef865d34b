/*
 * Acts as the Dagger factory for BarcodeDataExtractor through a single enum constant: create()
 * returns that constant, and each get() builds a fresh extractor with nothing cached.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;

public enum BarcodeDataExtractorProvider implements Factory<BarcodeDataExtractor> {
	INSTANCE;

	@Override
	public BarcodeDataExtractor get() {
		return newExtractor();
	}

	public static Factory<BarcodeDataExtractor> create() {
		return INSTANCE;
	}

	public BarcodeDataExtractor newExtractor() {
		return new BarcodeDataExtractor();
	}
}

package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;

public enum BarcodeDataExtractorProvider implements Uf<BarcodeDataExtractor> {
	INSTANCE;

	@Override
	public BarcodeDataExtractor get() {
		return newExtractor();
	}

	public static Uf<BarcodeDataExtractor> create() {
		return INSTANCE;
	}

	/**
	 * There is one shared provider, but each call returns a new extractor.
	 */
	public BarcodeDataExtractor newExtractor() {
		return new BarcodeDataExtractor();
	}
}

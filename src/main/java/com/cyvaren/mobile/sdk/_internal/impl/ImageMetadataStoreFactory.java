package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

/**
 * Only the factory is a single instance; every store it creates shares one metadata map.
 */
public enum ImageMetadataStoreFactory implements Uf<ImageMetadataStore> {
	INSTANCE;

	@Override
	public final ImageMetadataStore get() {
		return createStore();
	}

	/**
	 * Every get() returns a new store, but all stores share the static metadata map.
	 */
	public final ImageMetadataStore createStore() {
		return new ImageMetadataStore();
	}

	public static Uf<ImageMetadataStore> create() {
		return INSTANCE;
	}
}

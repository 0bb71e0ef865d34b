/*
 * Dagger factory held by one enum constant; each get builds a new store, though all stores share
 * one static map.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum ImageMetadataStoreFactory implements Factory<ImageMetadataStore> {
	INSTANCE;

	@Override
	public final ImageMetadataStore get() {
		return createStore();
	}

	public final ImageMetadataStore createStore() {
		return new ImageMetadataStore();
	}

	public static Factory<ImageMetadataStore> create() {
		return INSTANCE;
	}
}

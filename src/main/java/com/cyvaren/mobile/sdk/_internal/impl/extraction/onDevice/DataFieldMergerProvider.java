/*
 * Acts as an enum-singleton Dagger factory: create() hands out the constant, and each get()
 * returns a new DataFieldMerger.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;

public enum DataFieldMergerProvider implements Factory<DataFieldMerger> {
	INSTANCE;

	@Override
	public DataFieldMerger get() {
		return newMerger();
	}

	public static Factory<DataFieldMerger> create() {
		return INSTANCE;
	}

	public DataFieldMerger newMerger() {
		return new DataFieldMerger();
	}
}

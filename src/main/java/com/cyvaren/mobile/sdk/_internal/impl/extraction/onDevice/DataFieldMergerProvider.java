package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;

public enum DataFieldMergerProvider implements Uf<DataFieldMerger> {
	INSTANCE;

	@Override
	public DataFieldMerger get() {
		return newMerger();
	}

	public static Uf<DataFieldMerger> create() {
		return INSTANCE;
	}

	/**
	 * There is one shared provider, but every call returns a new merger.
	 */
	public DataFieldMerger newMerger() {
		return new DataFieldMerger();
	}
}

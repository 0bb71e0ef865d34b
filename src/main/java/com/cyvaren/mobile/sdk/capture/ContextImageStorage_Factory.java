/*
 * Provides a dependency-injection factory whose single enum constant builds a new
 * ContextImageStorage on each get call.
 */
package com.cyvaren.mobile.sdk.capture;

import dagger.internal.Factory;

public enum ContextImageStorage_Factory implements Factory<ContextImageStorage> {
	INSTANCE;

	@Override
	public final ContextImageStorage get() {
		return new ContextImageStorage();
	}

	public static Factory<ContextImageStorage> create() {
		return INSTANCE;
	}
}

/*
 * Acts as the Dagger factory for IdProcessor. Each get() or newParser() call pulls a FileStore
 * from the injected provider at that moment and passes it to a new IdProcessor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.files.FileStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ParserFactory implements Factory<IdProcessor> {
	/**
	 * The provider is queried on each creation, not once when the factory is built.
	 */
	private final Provider<FileStore> configProvider;

	public ParserFactory(Provider<FileStore> configProvider) {
		this.configProvider = configProvider;
	}

	@Override
	public IdProcessor get() {
		return newParser();
	}

	public static Factory<IdProcessor> create(Provider<FileStore> configProvider) {
		return new ParserFactory(configProvider);
	}

	public IdProcessor newParser() {
		return new IdProcessor(configProvider.get());
	}
}

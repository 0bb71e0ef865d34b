/*
 * Supplies a FileStore by passing the AssetFileStore from its provider through the module's
 * bindFileStore. Each get() fetches and binds afresh, and a null binding fails with a
 * NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.assets.AssetFileStore;
import com.cyvaren.mobile.sdk.files.FileStore;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConverterProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<AssetFileStore> provider;

	@Override
	public final Object get()
	{
		return provideConverter();
	}

	public ConverterProvider(ExtractionModule module, Provider<AssetFileStore> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	/**
	 * The AssetFileStore is requested from the provider at call time, so the provider's own
	 * scoping decides whether the same instance is reused across calls.
	 */
	public final FileStore provideConverter()
	{
		// bindFileStore must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindFileStore(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<FileStore> create(ExtractionModule module, Provider<AssetFileStore> provider)
	{
		return new ConverterProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for a FileLocator. Each get() fetches an AssetFileLocator from the
 * provider and returns the module's bindFileLocator result, with no caching between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.assets.AssetFileLocator;
import com.cyvaren.mobile.sdk.files.FileLocator;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScannerProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<AssetFileLocator> provider;

	/**
	 * get() forwards to provideScanner and returns Object because the class implements the raw
	 * Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideScanner();
	}

	public ScannerProvider(ExtractionModule module, Provider<AssetFileLocator> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final FileLocator provideScanner()
	{
		// bindFileLocator must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindFileLocator(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<FileLocator> create(ExtractionModule module, Provider<AssetFileLocator> provider)
	{
		return new ScannerProvider(module, provider);
	}
}

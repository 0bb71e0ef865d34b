/*
 * Acts as a Dagger factory for an IIdExtractor. Each get() fetches an OnDeviceIdExtractor from the
 * provider and returns the module's bindIdExtractor result, building nothing itself and caching
 * nothing between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdExtractorProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<OnDeviceIdExtractor> provider;

	/**
	 * get() forwards to provideIdExtractor and returns Object because the class implements the raw
	 * Factory type; create() gives the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideIdExtractor();
	}

	public IdExtractorProvider(ExtractionModule module, Provider<OnDeviceIdExtractor> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IIdExtractor provideIdExtractor()
	{
		// bindIdExtractor must not return null, as the message passed to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.bindIdExtractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<IIdExtractor> create(ExtractionModule module, Provider<OnDeviceIdExtractor> provider)
	{
		return new IdExtractorProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for an ImagePerfector built from a SyncImageProcessor. Each get()
 * fetches the processor and returns the module's bindImagePerfector result, with no caching
 * between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdMetadataSourceProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<SyncImageProcessor> provider;

	/**
	 * get() forwards to provideIdMetadataSource and returns Object because the class implements
	 * the raw Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideIdMetadataSource();
	}

	public IdMetadataSourceProvider(ExtractionModule module, Provider<SyncImageProcessor> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector provideIdMetadataSource()
	{
		// bindImagePerfector must not return null, as the message passed to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.bindImagePerfector(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> create(ExtractionModule module, Provider<SyncImageProcessor> provider)
	{
		return new IdMetadataSourceProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for a configured ImagePerfector. Each get() fetches ExtractionSettings
 * and an ImagePerfector from two providers and returns the module's bindConfiguredImagePerfector
 * result, refetching both on every call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdMetadataProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk.config.ExtractionSettings> settingsProvider;
	private final Provider<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> metadataProvider;

	@Override
	public final Object get()
	{
		return provideIdMetadata();
	}

	public IdMetadataProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk.config.ExtractionSettings> settingsProvider, Provider<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> metadataProvider)
	{
		this.module = module;
		this.settingsProvider = settingsProvider;
		this.metadataProvider = metadataProvider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector provideIdMetadata()
	{
		// Java evaluates arguments left to right, so the settings are fetched before the
		// ImagePerfector. A null result from the module throws a NullPointerException carrying the
		// message shown.
		return Preconditions.checkNotNull(module.bindConfiguredImagePerfector(settingsProvider.get(), metadataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Typed entry point; get() itself is declared to return Object because Factory is implemented
	 * raw.
	 */
	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk.config.ExtractionSettings> settingsProvider, Provider<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> metadataProvider)
	{
		return new IdMetadataProvider(module, settingsProvider, metadataProvider);
	}
}

/*
 * Acts as a Dagger factory for the FieldExtractor binding. Each get() fetches a FieldExtractorImpl
 * from the provider and returns the module's bindFieldExtractor result, with no caching here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FieldExtractorProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.FieldExtractorImpl> provider;

	/**
	 * get() forwards to provideFieldExtractor and returns Object because the class implements the
	 * raw Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideFieldExtractor();
	}

	public FieldExtractorProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.FieldExtractorImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.FieldExtractor provideFieldExtractor()
	{
		// The message passed to Preconditions.checkNotNull states that bindFieldExtractor must not return null.
		return Preconditions.checkNotNull(module.bindFieldExtractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.FieldExtractor> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.FieldExtractorImpl> provider)
	{
		return new FieldExtractorProvider(module, provider);
	}
}

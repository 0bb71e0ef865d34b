/*
 * Acts as a Dagger factory for the module's Extractor binding. Each get() asks the provider for an
 * ExtractorImpl, passes it to bindExtractor and returns the result, with no caching between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractorImpl> provider;

	@Override
	public final Object get()
	{
		return provideExtraction();
	}

	public ExtractionProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractorImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.Extractor provideExtraction()
	{
		// The result goes to Preconditions.checkNotNull with a null-return message, so bindExtractor must not return
		// null.
		return Preconditions.checkNotNull(module.bindExtractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Returns the typed Factory<Extractor> view of an instance whose get() is declared to return
	 * Object, because the class implements the raw Factory type.
	 */
	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.Extractor> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractorImpl> provider)
	{
		return new ExtractionProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for an IdFieldExtractor. Each get() fetches a BarcodeFieldExtractor
 * from the provider and returns the module's bindIdFieldExtractor result, with no caching between
 * calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdRecognizerProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<BarcodeFieldExtractor> provider;

	/**
	 * get() forwards to provideIdRecognizer and returns Object because the class implements the
	 * raw Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideIdRecognizer();
	}

	public IdRecognizerProvider(ExtractionModule module, Provider<BarcodeFieldExtractor> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor provideIdRecognizer()
	{
		// bindIdFieldExtractor must not return null, as the message passed to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.bindIdFieldExtractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor> create(ExtractionModule module, Provider<BarcodeFieldExtractor> provider)
	{
		return new IdRecognizerProvider(module, provider);
	}
}

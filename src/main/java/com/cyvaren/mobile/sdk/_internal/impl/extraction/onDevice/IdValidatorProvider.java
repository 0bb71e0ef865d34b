/*
 * Acts as a Dagger factory for an IdDocumentProcessor. Each get() fetches an
 * IdDocumentProcessorImpl from the provider and returns the module's bindIdDocumentProcessor
 * result, refetching on every call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdValidatorProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<IdDocumentProcessorImpl> provider;

	/**
	 * get() forwards to provideIdValidator and returns Object because the class implements the raw
	 * Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideIdValidator();
	}

	public IdValidatorProvider(ExtractionModule module, Provider<IdDocumentProcessorImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IdDocumentProcessor provideIdValidator()
	{
		// bindIdDocumentProcessor must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindIdDocumentProcessor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<IdDocumentProcessor> create(ExtractionModule module, Provider<IdDocumentProcessorImpl> provider)
	{
		return new IdValidatorProvider(module, provider);
	}
}

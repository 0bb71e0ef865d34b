/*
 * Acts as a Dagger factory for the ExtractionResultHandler binding. Each get() asks the provider
 * for an ExtractionResultHandlerImpl, passes it through the module's bindExtractionResultHandler
 * and returns that result, so repeated calls may yield different instances unless the provider
 * reuses one.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionResultProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionResultHandlerImpl> provider;

	@Override
	public final Object get()
	{
		return provideExtractionResult();
	}

	public ExtractionResultProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionResultHandlerImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.ExtractionResultHandler provideExtractionResult()
	{
		// The null-return message passed to Preconditions.checkNotNull means bindExtractionResultHandler is expected
		// never to return null.
		return Preconditions.checkNotNull(module.bindExtractionResultHandler(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * create() is the typed entry point; the constructor alone yields a raw Factory whose get()
	 * returns Object.
	 */
	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.ExtractionResultHandler> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionResultHandlerImpl> provider)
	{
		return new ExtractionResultProvider(module, provider);
	}
}

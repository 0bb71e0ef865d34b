/*
 * Acts as a Dagger factory for a TemplateSource. Each get() fetches a TemplateSourceImpl from the
 * provider and returns the module's bindTemplateSource result, with no caching here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TemplateProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.TemplateSourceImpl> provider;

	@Override
	public final Object get()
	{
		return provideTemplate();
	}

	public TemplateProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.TemplateSourceImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.TemplateSource provideTemplate()
	{
		// bindTemplateSource must not return null, as the message given to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.bindTemplateSource(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Typed entry point; the constructor alone yields a raw Factory whose get() returns Object, so
	 * callers needing the TemplateSource type go through here.
	 */
	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.TemplateSource> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk._internal.impl.extraction.TemplateSourceImpl> provider)
	{
		return new TemplateProvider(module, provider);
	}
}

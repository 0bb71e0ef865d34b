package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds a LocalProjectProvider from the Context. This class implements Factory typed, so get() returns
 * LocalProjectProvider directly.
 */
public final class LocalProjectProviderFactory implements Factory<LocalProjectProvider>
{
	private final ExtractionModule module;
	private final Provider<Context> contextProvider;

	public LocalProjectProviderFactory(ExtractionModule module, Provider<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public final LocalProjectProvider get()
	{
		// The module must not return null here, as the message passed to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.provideLocalProjectProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<LocalProjectProvider> create(ExtractionModule module, Provider<Context> contextProvider)
	{
		return new LocalProjectProviderFactory(module, contextProvider);
	}
}

/*
 * Acts as a Dagger factory for an IProjectProvider. Each get() fetches a
 * LocalProjectProviderHolder from the provider and returns the module's bindProjectProvider
 * result, refetching on every call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProjectProviderFactory implements Factory
{
	private final ExtractionModule module;
	private final Provider<LocalProjectProviderHolder> provider;

	/**
	 * get() forwards to provideProjectProvider and returns Object because the class implements the
	 * raw Factory type; create() supplies the typed view.
	 */
	@Override
	public final Object get()
	{
		return provideProjectProvider();
	}

	public ProjectProviderFactory(ExtractionModule module, Provider<LocalProjectProviderHolder> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IProjectProvider provideProjectProvider()
	{
		// bindProjectProvider must not return null, as the message passed to Preconditions.checkNotNull states.
		return Preconditions.checkNotNull(module.bindProjectProvider(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<IProjectProvider> create(ExtractionModule module, Provider<LocalProjectProviderHolder> provider)
	{
		return new ProjectProviderFactory(module, provider);
	}
}

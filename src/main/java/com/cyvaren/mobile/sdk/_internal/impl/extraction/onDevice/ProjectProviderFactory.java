package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Binds LocalProjectProviderHolder to IProjectProvider through the module. Nothing is cached: each
 * get() repeats the fetch and the binding.
 */
public final class ProjectProviderFactory implements Uf
{
	private final ExtractionModule module;
	private final Xr<LocalProjectProviderHolder> provider;

	@Override
	public final Object get()
	{
		return provideProjectProvider();
	}

	public ProjectProviderFactory(ExtractionModule module, Xr<LocalProjectProviderHolder> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IProjectProvider provideProjectProvider()
	{
		// bindProjectProvider must not return null, as the message passed to nul.aUx states.
		return nul.aUx(module.bindProjectProvider(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<IProjectProvider> create(ExtractionModule module, Xr<LocalProjectProviderHolder> provider)
	{
		return new ProjectProviderFactory(module, provider);
	}
}

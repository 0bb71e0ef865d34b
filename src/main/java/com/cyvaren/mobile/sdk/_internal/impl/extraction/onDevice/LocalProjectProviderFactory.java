package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Builds a LocalProjectProvider from the Context. This class implements Uf typed, so get() returns
 * LocalProjectProvider directly.
 */
public final class LocalProjectProviderFactory implements Uf<LocalProjectProvider>
{
	private final ExtractionModule module;
	private final Xr<Context> contextProvider;

	public LocalProjectProviderFactory(ExtractionModule module, Xr<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public final LocalProjectProvider get()
	{
		// The module must not return null here, as the message passed to nul.aUx states.
		return nul.aUx(module.provideLocalProjectProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<LocalProjectProvider> create(ExtractionModule module, Xr<Context> contextProvider)
	{
		return new LocalProjectProviderFactory(module, contextProvider);
	}
}

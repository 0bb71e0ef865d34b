package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import java.io.File;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Provides a cache directory File derived from the Context. Every get() asks the module again; the
 * File is not kept.
 */
public final class CacheDirProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<Context> contextProvider;

	@Override
	public final Object get()
	{
		return provideCacheDir();
	}

	public CacheDirProvider(ExtractionModule module, Xr<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	public final File provideCacheDir()
	{
		// provideCacheDir must not return null, per the message given to nul.aUx.
		return nul.aUx(module.provideCacheDir(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<File> create(ExtractionModule module, Xr<Context> contextProvider)
	{
		return new CacheDirProvider(module, contextProvider);
	}
}

package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.assets.AssetFileStore;
import com.cyvaren.mobile.sdk.files.FileStore;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Despite the name, this provides a FileStore bound from AssetFileStore. Each get() fetches and
 * binds anew.
 */
public final class ConverterProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<AssetFileStore> provider;

	@Override
	public final Object get()
	{
		return provideConverter();
	}

	public ConverterProvider(ExtractionModule module, Xr<AssetFileStore> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final FileStore provideConverter()
	{
		// bindFileStore must not return null, per the message given to nul.aUx.
		return nul.aUx(module.bindFileStore(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<FileStore> create(ExtractionModule module, Xr<AssetFileStore> provider)
	{
		return new ConverterProvider(module, provider);
	}
}

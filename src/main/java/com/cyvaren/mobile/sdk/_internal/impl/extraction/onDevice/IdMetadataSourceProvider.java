package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Provides the base ImagePerfector bound from SyncImageProcessor. Each get() fetches and binds
 * anew.
 */
public final class IdMetadataSourceProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<SyncImageProcessor> provider;

	@Override
	public final Object get()
	{
		return provideIdMetadataSource();
	}

	public IdMetadataSourceProvider(ExtractionModule module, Xr<SyncImageProcessor> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector provideIdMetadataSource()
	{
		// bindImagePerfector must not return null, as the message passed to nul.aUx states.
		return nul.aUx(module.bindImagePerfector(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector> create(ExtractionModule module, Xr<SyncImageProcessor> provider)
	{
		return new IdMetadataSourceProvider(module, provider);
	}
}

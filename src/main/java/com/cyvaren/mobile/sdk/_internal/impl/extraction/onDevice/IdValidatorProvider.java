package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Binds IdDocumentProcessorImpl to IdDocumentProcessor through the module. Nothing is cached:
 * every get() fetches and binds again.
 */
public final class IdValidatorProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<IdDocumentProcessorImpl> provider;

	@Override
	public final Object get()
	{
		return provideIdValidator();
	}

	public IdValidatorProvider(ExtractionModule module, Xr<IdDocumentProcessorImpl> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IdDocumentProcessor provideIdValidator()
	{
		// bindIdDocumentProcessor must not return null, per the message given to nul.aUx.
		return nul.aUx(module.bindIdDocumentProcessor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<IdDocumentProcessor> create(ExtractionModule module, Xr<IdDocumentProcessorImpl> provider)
	{
		return new IdValidatorProvider(module, provider);
	}
}

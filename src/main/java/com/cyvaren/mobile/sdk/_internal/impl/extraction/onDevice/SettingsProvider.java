package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Despite the name, this provides a DateFormatter bound from DateStringNormalizer. Nothing is
 * cached between get() calls.
 */
public final class SettingsProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<DateStringNormalizer> provider;

	@Override
	public final Object get()
	{
		return provideSettings();
	}

	public SettingsProvider(ExtractionModule module, Xr<DateStringNormalizer> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final DateFormatter provideSettings()
	{
		// bindDateStringNormalizer must not return null, per the message.
		return nul.aUx(module.bindDateStringNormalizer(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<DateFormatter> create(ExtractionModule module, Xr<DateStringNormalizer> provider)
	{
		return new SettingsProvider(module, provider);
	}
}

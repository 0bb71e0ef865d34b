/*
 * Acts as a Dagger factory for a DateFormatter. Each get() fetches a DateStringNormalizer and
 * returns the module's bindDateStringNormalizer result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<DateStringNormalizer> provider;

	@Override
	public final Object get()
	{
		return provideSettings();
	}

	public SettingsProvider(ExtractionModule module, Provider<DateStringNormalizer> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final DateFormatter provideSettings()
	{
		// A null result from the module throws a NullPointerException carrying the message shown.
		return Preconditions.checkNotNull(module.bindDateStringNormalizer(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DateFormatter> create(ExtractionModule module, Provider<DateStringNormalizer> provider)
	{
		return new SettingsProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for an IdFieldMerger. Each get() fetches a DataFieldMerger from the
 * provider and returns what the module's bindOcrFieldMerger makes of it, rejecting null with a
 * NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdCodecProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<DataFieldMerger> provider;

	@Override
	public final Object get()
	{
		return provideIdCodec();
	}

	public IdCodecProvider(ExtractionModule module, Provider<DataFieldMerger> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IdFieldMerger provideIdCodec()
	{
		// bindDataFieldMerger must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindOcrFieldMerger(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Typed entry point; get() itself is declared to return Object.
	 */
	public static Factory<IdFieldMerger> create(ExtractionModule module, Provider<DataFieldMerger> provider)
	{
		return new IdCodecProvider(module, provider);
	}
}

/*
 * Acts as a Dagger factory for an IdScoreCalculator. Each get() fetches a SimilarityCalculator
 * from the provider and returns the module's bindSimilarityCalculator result, building nothing
 * itself.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdProjectProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<SimilarityCalculator> provider;

	@Override
	public final Object get()
	{
		return provideIdProject();
	}

	public IdProjectProvider(ExtractionModule module, Provider<SimilarityCalculator> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator provideIdProject()
	{
		// bindSimilarityCalculator must not return null, per the message handed to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindSimilarityCalculator(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Typed entry point; the constructor alone yields a raw Factory whose get() returns Object, so
	 * callers needing the IdScoreCalculator type go through here.
	 */
	public static Factory<com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator> create(ExtractionModule module, Provider<SimilarityCalculator> provider)
	{
		return new IdProjectProvider(module, provider);
	}
}

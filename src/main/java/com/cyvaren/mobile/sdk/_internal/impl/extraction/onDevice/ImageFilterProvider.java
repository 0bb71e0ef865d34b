package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classifier.ClassificationEngine;
import com.cyvaren.mobile.sdk.classification.DocumentClassifier;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provides a DocumentClassifier bound from a ClassificationEngine. Every get() fetches the
 * engine and binds it again; nothing is stored here.
 */
public final class ImageFilterProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<ClassificationEngine> provider;

	@Override
	public final Object get()
	{
		return provideImageFilter();
	}

	public ImageFilterProvider(ExtractionModule module, Provider<ClassificationEngine> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final DocumentClassifier provideImageFilter()
	{
		// bindClassificationEngine must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindDocumentClassifier(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DocumentClassifier> create(ExtractionModule module, Provider<ClassificationEngine> provider)
	{
		return new ImageFilterProvider(module, provider);
	}
}

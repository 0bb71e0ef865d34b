package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classifier.BitmapClassifier;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provides an SdkDetectorB bound from a BitmapClassifier. Every get() fetches the classifier
 * and binds it again.
 */
public final class ImageDataProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<BitmapClassifier> provider;

	@Override
	public final Object get()
	{
		return provideImageData();
	}

	public ImageDataProvider(ExtractionModule module, Provider<BitmapClassifier> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final SdkDetectorB provideImageData()
	{
		// bindBitmapClassifier must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindImageDetector(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SdkDetectorB> create(ExtractionModule module, Provider<BitmapClassifier> provider)
	{
		return new ImageDataProvider(module, provider);
	}
}

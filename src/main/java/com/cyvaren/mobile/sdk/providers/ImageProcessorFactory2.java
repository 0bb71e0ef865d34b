/*
 * Acts as the injection factory for one ProviderModule method. Both fields are set once, and get()
 * and provideImageProcessor follow the same path. Each call queries providerProvider again before
 * invoking the module.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.processor.ImageProcessorAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields an IImageProcessor by passing the ImageProcessorAdapter from providerProvider to
 * module.provideImageProcessor.
 */
public final class ImageProcessorFactory2 implements Factory {
  private final ProviderModule module;

  private final Provider<ImageProcessorAdapter> providerProvider;

  public ImageProcessorFactory2(ProviderModule module,
      Provider<ImageProcessorAdapter> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideImageProcessor();
  }

  public static Factory<IImageProcessor> create(ProviderModule module,
      Provider<ImageProcessorAdapter> providerProvider) {
    return new ImageProcessorFactory2(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideImageProcessor} */
  public final IImageProcessor provideImageProcessor() {
    // The provider is asked first, then the module. A null from provideImageProcessor becomes
    // NullPointerException with this message rather than a returned null.
    return Preconditions.checkNotNull(module.provideImageProcessor(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

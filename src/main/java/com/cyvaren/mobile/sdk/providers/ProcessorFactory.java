package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapReader;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a BitmapReader via module.provideBitmapReader, fed with the ImageBitmapReader from
 * providerProvider.
 */
public final class ProcessorFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageBitmapReader> providerProvider;

  public ProcessorFactory(ProviderModule module,
      Provider<ImageBitmapReader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * The Object return type comes from the raw Factory. provideProcessor returns the typed value.
   */
  @Override
  public final Object get() {
    return provideProcessor();
  }

  public static Factory<BitmapReader> create(ProviderModule module,
      Provider<ImageBitmapReader> providerProvider) {
    return new ProcessorFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideBitmapReader} */
  public final BitmapReader provideProcessor() {
    return Preconditions.checkNotNull(module.provideBitmapReader(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

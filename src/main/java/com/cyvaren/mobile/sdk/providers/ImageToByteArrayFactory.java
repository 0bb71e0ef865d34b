/*
 * Exposes one ProviderModule binding as a Factory. The constructor or create stores the module and
 * provider, and get() forwards to provideImageToByteArray. That method runs the provider and the
 * module on every call, without caching.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields an IImageToByteArray. The module method that builds it is provideImageToByteArray, given the
 * ImageToByteArrayImpl from providerProvider.
 */
public final class ImageToByteArrayFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageToByteArrayImpl> providerProvider;

  public ImageToByteArrayFactory(ProviderModule module,
      Provider<ImageToByteArrayImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideImageToByteArray();
  }

  /**
   * Returns a new instance each time, typed as Factory<IImageToByteArray> through an unchecked
   * conversion of the raw class.
   */
  public static Factory<IImageToByteArray> create(ProviderModule module,
      Provider<ImageToByteArrayImpl> providerProvider) {
    return new ImageToByteArrayFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideImageToByteArray} */
  public final IImageToByteArray provideImageToByteArray() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideImageToByteArray(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

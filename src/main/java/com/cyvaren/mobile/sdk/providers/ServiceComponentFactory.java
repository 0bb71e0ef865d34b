package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.BitmapLoader;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapLoader;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a BitmapLoader, made by module.provideBitmapLoader from the ImageBitmapLoader
 * returned by providerProvider.
 */
public final class ServiceComponentFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageBitmapLoader> providerProvider;

  public ServiceComponentFactory(ProviderModule module,
      Provider<ImageBitmapLoader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideServiceComponent();
  }

  public static Factory<BitmapLoader> create(ProviderModule module,
      Provider<ImageBitmapLoader> providerProvider) {
    return new ServiceComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideBitmapLoader} */
  public final BitmapLoader provideServiceComponent() {
    // The result goes through Preconditions.checkNotNull, paired with a message that null is not allowed.
    return Preconditions.checkNotNull(module.provideBitmapLoader(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

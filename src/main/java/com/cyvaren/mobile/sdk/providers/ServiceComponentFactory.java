package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.BitmapLoader;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapLoader;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a BitmapLoader, made by module.provideBitmapLoader from the ImageBitmapLoader
 * returned by providerProvider.
 */
public final class ServiceComponentFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ImageBitmapLoader> providerProvider;

  public ServiceComponentFactory(ProviderModule module,
      Xr<ImageBitmapLoader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideServiceComponent();
  }

  public static Uf<BitmapLoader> create(ProviderModule module,
      Xr<ImageBitmapLoader> providerProvider) {
    return new ServiceComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideBitmapLoader} */
  public final BitmapLoader provideServiceComponent() {
    // The result goes through nul.aUx, paired with a message that null is not allowed.
    return nul.aUx(module.provideBitmapLoader(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

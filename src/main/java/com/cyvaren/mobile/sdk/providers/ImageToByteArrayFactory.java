package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields an IImageToByteArray. The module method that builds it is provideImageToByteArray, given the
 * ImageToByteArrayImpl from providerProvider.
 */
public final class ImageToByteArrayFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ImageToByteArrayImpl> providerProvider;

  public ImageToByteArrayFactory(ProviderModule module,
      Xr<ImageToByteArrayImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideImageToByteArray();
  }

  public static Uf<IImageToByteArray> create(ProviderModule module,
      Xr<ImageToByteArrayImpl> providerProvider) {
    return new ImageToByteArrayFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideImageToByteArray} */
  public final IImageToByteArray provideImageToByteArray() {
    // Each call asks providerProvider again and runs the module method again.
    return nul.aUx(module.provideImageToByteArray(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

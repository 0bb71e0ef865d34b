package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArraySource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields an IImageToByteArray. The module method that builds it is provideCameraConfig, given the
 * ImageToByteArraySource from providerProvider.
 */
public final class ImageToByteArrayFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ImageToByteArraySource> providerProvider;

  public ImageToByteArrayFactory(ProviderModule module,
      Xr<ImageToByteArraySource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideImageToByteArray();
  }

  public static Uf<IImageToByteArray> create(ProviderModule module,
      Xr<ImageToByteArraySource> providerProvider) {
    return new ImageToByteArrayFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraConfig} */
  public final IImageToByteArray provideImageToByteArray() {
    // Each call asks providerProvider again and runs the module method again.
    return nul.aUx(module.provideCameraConfig(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields CameraParameters rather than a component object, built by module.provideCameraParameters
 * from a CameraSource.
 */
public final class CameraComponentFactory implements Uf {
  private final ProviderModule module;

  private final Xr<CameraSource> providerProvider;

  public CameraComponentFactory(ProviderModule module,
      Xr<CameraSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCameraComponent();
  }

  public static Uf<CameraParameters> create(ProviderModule module,
      Xr<CameraSource> providerProvider) {
    return new CameraComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraParameters} */
  public final CameraParameters provideCameraComponent() {
    // providerProvider.get() is called again on every invocation, and this class stores no result
    // between calls.
    return nul.aUx(module.provideCameraParameters(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

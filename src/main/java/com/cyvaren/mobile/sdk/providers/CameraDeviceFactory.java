package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceSource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a CameraDevice, which comes from module.provideCameraController given the
 * CameraDeviceSource from providerProvider.
 */
public final class CameraDeviceFactory implements Uf {
  private final ProviderModule module;

  private final Xr<CameraDeviceSource> providerProvider;

  public CameraDeviceFactory(ProviderModule module,
      Xr<CameraDeviceSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCameraDevice();
  }

  public static Uf<CameraDevice> create(ProviderModule module,
      Xr<CameraDeviceSource> providerProvider) {
    return new CameraDeviceFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraController} */
  public final CameraDevice provideCameraDevice() {
    // NullPointerException is thrown here if module or providerProvider was null at construction.
    return nul.aUx(module.provideCameraController(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

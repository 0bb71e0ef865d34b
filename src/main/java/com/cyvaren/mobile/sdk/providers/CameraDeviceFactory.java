package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControlImpl;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a CameraControl, which comes from module.provideCameraController given the
 * CameraControlImpl from providerProvider.
 */
public final class CameraDeviceFactory implements Uf {
  private final ProviderModule module;

  private final Xr<CameraControlImpl> providerProvider;

  public CameraDeviceFactory(ProviderModule module,
      Xr<CameraControlImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCameraDevice();
  }

  public static Uf<CameraControl> create(ProviderModule module,
      Xr<CameraControlImpl> providerProvider) {
    return new CameraDeviceFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraController} */
  public final CameraControl provideCameraDevice() {
    // NullPointerException is thrown here if module or providerProvider was null at construction.
    return nul.aUx(module.provideCameraController(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControllerSource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a CameraController, made by module.provideCameraView from the CameraControllerSource that
 * providerProvider supplies.
 */
public final class CameraControllerFactory implements Uf {
  private final ProviderModule module;

  private final Xr<CameraControllerSource> providerProvider;

  public CameraControllerFactory(ProviderModule module,
      Xr<CameraControllerSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because Uf is implemented raw. provideCameraController gives the typed
   * CameraController.
   */
  @Override
  public final Object get() {
    return provideCameraController();
  }

  public static Uf<CameraController> create(ProviderModule module,
      Xr<CameraControllerSource> providerProvider) {
    return new CameraControllerFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraView} */
  public final CameraController provideCameraController() {
    return nul.aUx(module.provideCameraView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

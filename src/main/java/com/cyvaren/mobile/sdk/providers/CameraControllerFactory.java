package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraView;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraViewImpl;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a CameraView, made by module.provideCameraView from the CameraViewImpl that
 * providerProvider supplies.
 */
public final class CameraControllerFactory implements Uf {
  private final ProviderModule module;

  private final Xr<CameraViewImpl> providerProvider;

  public CameraControllerFactory(ProviderModule module,
      Xr<CameraViewImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because Uf is implemented raw. provideCameraController gives the typed
   * CameraView.
   */
  @Override
  public final Object get() {
    return provideCameraController();
  }

  public static Uf<CameraView> create(ProviderModule module,
      Xr<CameraViewImpl> providerProvider) {
    return new CameraControllerFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraView} */
  public final CameraView provideCameraController() {
    return nul.aUx(module.provideCameraView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

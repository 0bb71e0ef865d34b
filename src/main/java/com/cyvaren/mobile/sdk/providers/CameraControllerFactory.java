package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraView;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraViewImpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a CameraView, made by module.provideCameraView from the CameraViewImpl that
 * providerProvider supplies.
 */
public final class CameraControllerFactory implements Factory {
  private final ProviderModule module;

  private final Provider<CameraViewImpl> providerProvider;

  public CameraControllerFactory(ProviderModule module,
      Provider<CameraViewImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because Factory is implemented raw. provideCameraController gives the typed
   * CameraView.
   */
  @Override
  public final Object get() {
    return provideCameraController();
  }

  public static Factory<CameraView> create(ProviderModule module,
      Provider<CameraViewImpl> providerProvider) {
    return new CameraControllerFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraView} */
  public final CameraView provideCameraController() {
    return Preconditions.checkNotNull(module.provideCameraView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

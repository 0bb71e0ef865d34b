/*
 * Wraps a single ProviderModule method as an injectable factory. Both fields are fixed at
 * construction, and get() forwards to provideCameraDevice. That method asks providerProvider and
 * then the module again on each call.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControlImpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a CameraControl, which comes from module.provideCameraController given the
 * CameraControlImpl from providerProvider.
 */
public final class CameraDeviceFactory implements Factory {
  private final ProviderModule module;

  private final Provider<CameraControlImpl> providerProvider;

  /**
   * Neither argument is checked for null here. A null module or provider only fails, with
   * NullPointerException, when provideCameraDevice first dereferences it.
   */
  public CameraDeviceFactory(ProviderModule module,
      Provider<CameraControlImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCameraDevice();
  }

  public static Factory<CameraControl> create(ProviderModule module,
      Provider<CameraControlImpl> providerProvider) {
    return new CameraDeviceFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraController} */
  public final CameraControl provideCameraDevice() {
    return Preconditions.checkNotNull(module.provideCameraController(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

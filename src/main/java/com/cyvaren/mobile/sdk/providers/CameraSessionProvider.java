/*
 * Builds a CameraSession by handing ProviderModule.provideCameraSource two inputs, a
 * DeviceCameraSession and CameraOptions, each taken from its own injected Provider. get()
 * delegates to provideCameraSession(), the only place the module is called. A null from the module
 * ends in a NullPointerException rather than a returned null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraOptions;
import com.cyvaren.mobile.sdk._internal.impl.camera.DeviceCameraSession;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds a CameraSession from a DeviceCameraSession and CameraOptions through module.provideCameraSource.
 */
public final class CameraSessionProvider implements Factory {
  private final ProviderModule module;

  private final Provider<DeviceCameraSession> providesLogProvider;

  private final Provider<CameraOptions> overlayNameProvider;

  /**
   * The constructor and create() take the two Providers in the same order as the module method's
   * parameters. Their generic types differ, so swapping them would not compile.
   */
  public CameraSessionProvider(ProviderModule module, Provider<DeviceCameraSession> providesLogProvider,
      Provider<CameraOptions> overlayNameProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
    this.overlayNameProvider = overlayNameProvider;
  }

  @Override
  public final Object get() {
    return provideCameraSession();
  }

  public final CameraSession provideCameraSession() {
    // Java's left-to-right argument order fetches the DeviceCameraSession before the CameraOptions. Both
    // are fetched again on every call.
    return Preconditions.checkNotNull(module.provideCameraSource(providesLogProvider.get(), overlayNameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraSession> create(ProviderModule module,
      Provider<DeviceCameraSession> providesLogProvider, Provider<CameraOptions> overlayNameProvider) {
    return new CameraSessionProvider(module, providesLogProvider, overlayNameProvider);
  }
}

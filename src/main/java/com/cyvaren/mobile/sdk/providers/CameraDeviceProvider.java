package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraSizeFactory;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a CameraSizeFactory from module.provideCameraSizeFactory, fed with a
 * LegacyCameraSizeCreator.
 */
public final class CameraDeviceProvider implements Uf {
  private final ProviderModule module;

  private final Xr<ProviderModule.LegacyCameraSizeCreator> providesLogProvider;

  public CameraDeviceProvider(ProviderModule module, Xr<ProviderModule.LegacyCameraSizeCreator> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideCameraDevice();
  }

  public final CameraSizeFactory provideCameraDevice() {
    // The creator is fetched from its source again on every call, and nothing is stored between
    // calls.
    return nul.aUx(module.provideCameraSizeFactory(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<CameraSizeFactory> create(ProviderModule module,
      Xr<ProviderModule.LegacyCameraSizeCreator> providesLogProvider) {
    return new CameraDeviceProvider(module, providesLogProvider);
  }
}

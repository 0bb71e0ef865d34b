/*
 * Supplies a CameraSizeFactory by asking ProviderModule to build one from whatever
 * LegacyCameraSizeCreator the injected Provider returns. ModuleBuilderFactory.create() yields a
 * Factory of that type, and a Dagger Factory is a Provider, so it can be passed in here.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraSizeFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a CameraSizeFactory from module.provideCameraSizeFactory, fed with a
 * LegacyCameraSizeCreator.
 */
public final class CameraDeviceProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ProviderModule.LegacyCameraSizeCreator> providesLogProvider;

  public CameraDeviceProvider(ProviderModule module, Provider<ProviderModule.LegacyCameraSizeCreator> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideCameraDevice();
  }

  public final CameraSizeFactory provideCameraDevice() {
    // The creator is fetched again on every call, so when the Provider is ModuleBuilderFactory,
    // each result is built from a new LegacyCameraSizeCreator.
    return Preconditions.checkNotNull(module.provideCameraSizeFactory(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraSizeFactory> create(ProviderModule module,
      Provider<ProviderModule.LegacyCameraSizeCreator> providesLogProvider) {
    return new CameraDeviceProvider(module, providesLogProvider);
  }
}

/*
 * Turns ProviderModule.provideCameraConfig into a Factory that builds a CameraConfig from a
 * CameraConfigSource on demand. get() and provideCameraConfig() share one path: fetch the source,
 * call the module, reject null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraConfig;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraConfigSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CameraConfigProvider implements Factory {
  private final ProviderModule module;

  private final Provider<CameraConfigSource> providesLogProvider;

  public CameraConfigProvider(ProviderModule module, Provider<CameraConfigSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  /**
   * Factory is implemented without a type argument, so this override returns Object, while
   * provideCameraConfig() gives the same value typed as CameraConfig.
   */
  @Override
  public final Object get() {
    return provideCameraConfig();
  }

  public final CameraConfig provideCameraConfig() {
    return Preconditions.checkNotNull(module.provideCameraConfig(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraConfig> create(ProviderModule module,
      Provider<CameraConfigSource> providesLogProvider) {
    return new CameraConfigProvider(module, providesLogProvider);
  }
}

package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeed;
import com.cyvaren.mobile.sdk.focus.FocusController;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() yields Object. create() returns the same factory
 * typed as Factory<CameraFeed>.
 */
public final class CameraSourceFromConfigFactory implements Factory {
  private final ProviderComponent module;

  private final Provider<FocusController> configProvider;

  @Override
  public final Object get() {
    return createCameraSource();
  }

  public CameraSourceFromConfigFactory(ProviderComponent module,
			Provider<FocusController> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  /**
   * The focus controller is pulled from its provider on each call. The module's result is then
   * passed to Preconditions.checkNotNull with the null-return message.
   */
  public final CameraFeed createCameraSource() {
    return Preconditions.checkNotNull(
    module.createFromConfig(
      configProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraFeed> create(ProviderComponent module,
			Provider<FocusController> configProvider) {
    return new CameraSourceFromConfigFactory(module, configProvider);
  }
}

package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeed;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() hands back the same instance
 * typed as Factory<CameraFeed>.
 */
public final class CameraSourceFactory implements Factory {
  private final ProviderComponent module;

  private final Provider<ProviderComponent.SourceInput> sourceProvider;

  @Override
  public final Object get() {
    return createCameraSource();
  }

  public CameraSourceFactory(ProviderComponent module, Provider<ProviderComponent.SourceInput> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * The source input is fetched from the provider on every call and is not cached here. The
   * module's result goes through Preconditions.checkNotNull with a message naming a null return.
   */
  public final CameraFeed createCameraSource() {
    return Preconditions.checkNotNull(
    module.createSource(
      sourceProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraFeed> create(ProviderComponent module,
			Provider<ProviderComponent.SourceInput> sourceProvider) {
    return new CameraSourceFactory(module, sourceProvider);
  }
}

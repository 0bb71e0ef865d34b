package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeed;
import com.cyvaren.mobile.sdk.focus.AutoFocus;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. Callers that need a CameraFeed type
 * go through create() or createCameraSource().
 */
public final class ComposedCameraSourceFactory implements Factory {
  private final ProviderComponent module;

  private final Provider<AutoFocus> firstProvider;

  private final Provider<CameraFeed> secondProvider;

  @Override
  public final Object get() {
    return createCameraSource();
  }

  public ComposedCameraSourceFactory(ProviderComponent module,
			Provider<AutoFocus> firstProvider,
			Provider<CameraFeed> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * The autofocus is requested before the camera feed, because Java evaluates arguments left to
   * right. Both are fetched again on each call, and the combined source goes through Preconditions.checkNotNull with
   * the null-return message.
   */
  public final CameraFeed createCameraSource() {
    return Preconditions.checkNotNull(
    module.combineSources(
      firstProvider.get(),
      secondProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CameraFeed> create(ProviderComponent module,
			Provider<AutoFocus> firstProvider,
			Provider<CameraFeed> secondProvider) {
    return new ComposedCameraSourceFactory(module, firstProvider, secondProvider);
  }
}

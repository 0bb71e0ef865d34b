package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk.guidance.DebugPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() gives the same instance
 * typed as Factory<CaptureController>.
 */
public final class DebugCaptureFactory implements Factory {
  private final DebugDetectorModule module;

  private final Provider<DebugPresenter> captureProvider;

  @Override
  public final Object get() {
    return createCapture();
  }

  public DebugCaptureFactory(DebugDetectorModule module, Provider<DebugPresenter> captureProvider) {
    this.module = module;
    this.captureProvider = captureProvider;
  }

  /**
   * A new presenter is requested from the provider each time. The module's result goes through
   * Preconditions.checkNotNull with the null-return message.
   */
  public final CaptureController createCapture() {
    return Preconditions.checkNotNull(
    module.provideDebugCapture(
      captureProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CaptureController> create(DebugDetectorModule module,
			Provider<DebugPresenter> captureProvider) {
    return new DebugCaptureFactory(module, captureProvider);
  }
}

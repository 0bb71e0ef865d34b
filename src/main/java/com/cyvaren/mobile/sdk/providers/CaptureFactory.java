package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() returns this factory typed
 * as Factory<CaptureController>.
 */
public final class CaptureFactory implements Factory {
  private final DetectorModule module;

  private final Provider<CapturePresenter> captureProvider;

  @Override
  public final Object get() {
    return createCapture();
  }

  public CaptureFactory(DetectorModule module, Provider<CapturePresenter> captureProvider) {
    this.module = module;
    this.captureProvider = captureProvider;
  }

  /**
   * The capture presenter is fetched on each call, and the module's result goes through Preconditions.checkNotNull
   * with the null-return message.
   */
  public final CaptureController createCapture() {
    return Preconditions.checkNotNull(
    module.provideCapture(
      captureProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CaptureController> create(DetectorModule module,
			Provider<CapturePresenter> captureProvider) {
    return new CaptureFactory(module, captureProvider);
  }
}

/*
 * Produces a CaptureHandler by passing a CaptureSource from the injected Provider to
 * ProviderModule.provideCaptureHandler and rejecting a null result.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.capture.CaptureHandler;
import com.cyvaren.mobile.sdk.guidance.CaptureSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CaptureHandlerProvider implements Factory {
  private final ProviderModule module;

  private final Provider<CaptureSource> providesLogProvider;

  public CaptureHandlerProvider(ProviderModule module, Provider<CaptureSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideCaptureHandler();
  }

  public final CaptureHandler provideCaptureHandler() {
    return Preconditions.checkNotNull(module.provideCaptureHandler(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only calls the constructor, so two calls give two independent factories that share the same
   * module and Provider and keep no state of their own.
   */
  public static Factory<CaptureHandler> create(ProviderModule module,
      Provider<CaptureSource> providesLogProvider) {
    return new CaptureHandlerProvider(module, providesLogProvider);
  }
}

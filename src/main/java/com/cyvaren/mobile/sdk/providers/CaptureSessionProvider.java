/*
 * Yields a CaptureSession built by ProviderModule.provideCapture from a CaptureSessionSource. Look
 * for provideCapture, not provideCaptureSession, when tracing the binding into the module.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk.guidance.CaptureSessionSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CaptureSessionProvider implements Factory {
  private final ProviderModule module;

  private final Provider<CaptureSessionSource> providesLogProvider;

  public CaptureSessionProvider(ProviderModule module, Provider<CaptureSessionSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideCaptureSession();
  }

  public final CaptureSession provideCaptureSession() {
    // Nothing is cached: each call asks the Provider and the module again, so whether callers
    // share one CaptureSession is decided there, not here.
    return Preconditions.checkNotNull(module.provideCapture(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CaptureSession> create(ProviderModule module,
      Provider<CaptureSessionSource> providesLogProvider) {
    return new CaptureSessionProvider(module, providesLogProvider);
  }
}

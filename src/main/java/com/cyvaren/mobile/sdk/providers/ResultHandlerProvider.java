/*
 * Builds a ResultHandler from a CameraResult. ProviderModule.provideResultHandler receives the
 * CameraResult fetched from the injected Provider, and its return must be non-null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.resultsource.CameraResult;
import com.cyvaren.mobile.sdk.result.ResultHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ResultHandlerProvider implements Factory {
  private final ProviderModule module;

  private final Provider<CameraResult> providesLogProvider;

  public ResultHandlerProvider(ProviderModule module, Provider<CameraResult> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideResultHandler();
  }

  public final ResultHandler provideResultHandler() {
    // A CameraResult is requested on each call, so every ResultHandler produced here gets whatever
    // the Provider returns at that moment.
    return Preconditions.checkNotNull(module.provideResultHandler(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultHandler> create(ProviderModule module,
      Provider<CameraResult> providesLogProvider) {
    return new ResultHandlerProvider(module, providesLogProvider);
  }
}

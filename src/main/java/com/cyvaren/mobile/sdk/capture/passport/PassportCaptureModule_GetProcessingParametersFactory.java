/*
 * Supplies ProcessingParameters by taking a value from processingParametersProvider and passing it
 * through module.getProcessingParameters, which may return that same object or a different one of
 * the same type.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetProcessingParametersFactory
    implements Factory<ProcessingParameters> {
  private final PassportCaptureModule module;

  private final Provider<ProcessingParameters> processingParametersProvider;

  public PassportCaptureModule_GetProcessingParametersFactory(
      PassportCaptureModule module,
      Provider<ProcessingParameters> processingParametersProvider) {
    this.module = module;
    this.processingParametersProvider = processingParametersProvider;
  }

  @Override
  public final ProcessingParameters get() {
    // The provider is read before the module call on every get(), and a null from the module
    // throws a NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.getProcessingParameters(processingParametersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProcessingParameters> create(
      PassportCaptureModule module,
      Provider<ProcessingParameters> processingParametersProvider) {
    return new PassportCaptureModule_GetProcessingParametersFactory(
        module, processingParametersProvider);
  }
}

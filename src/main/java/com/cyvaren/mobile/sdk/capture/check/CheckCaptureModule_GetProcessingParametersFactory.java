package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies ProcessingParameters by passing the value from the stored Provider through
 * module.getProcessingParameters.
 */
public final class CheckCaptureModule_GetProcessingParametersFactory implements Factory<ProcessingParameters> {
  
  private final CheckCaptureModule module;

  private final Provider<ProcessingParameters> processingParameters;

  public CheckCaptureModule_GetProcessingParametersFactory(
      CheckCaptureModule module, 
      Provider<ProcessingParameters> processingParameters) {  
    this.module = module;
    this.processingParameters = processingParameters;
  }

  /**
   * Nothing is cached, so every call asks the Provider and the module again. The result goes to Preconditions.checkNotNull
   * with the null-return message.
   */
  @Override
  public ProcessingParameters get() {  
    return Preconditions.checkNotNull(module.getProcessingParameters(processingParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProcessingParameters> create(
      CheckCaptureModule module, 
      Provider<ProcessingParameters> processingParameters) {  
    return new CheckCaptureModule_GetProcessingParametersFactory(module, processingParameters);
  }
}

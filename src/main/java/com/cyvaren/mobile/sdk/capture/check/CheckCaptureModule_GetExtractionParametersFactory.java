package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies ExtractionParameters by passing the value from the stored Provider through
 * module.getExtractionParameters.
 */
public final class CheckCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
  
  private final CheckCaptureModule module;

  private final Provider<ExtractionParameters> extractionParameters;

  public CheckCaptureModule_GetExtractionParametersFactory(
      CheckCaptureModule module, 
      Provider<ExtractionParameters> extractionParameters) {  
    this.module = module;
    this.extractionParameters = extractionParameters;
  }

  /**
   * Nothing is cached, so every call asks the Provider and the module again. The result goes to Preconditions.checkNotNull
   * together with the null-return message.
   */
  @Override
  public ExtractionParameters get() {  
    return Preconditions.checkNotNull(module.getExtractionParameters(extractionParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExtractionParameters> create(
      CheckCaptureModule module, 
      Provider<ExtractionParameters> extractionParameters) {  
    return new CheckCaptureModule_GetExtractionParametersFactory(module, extractionParameters);
  }
}

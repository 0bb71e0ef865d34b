package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies ProcessingParameters by passing the value from the stored Xr through
 * module.getProcessingParameters.
 */
public final class CheckCaptureModule_GetProcessingParametersFactory implements Uf<ProcessingParameters> {
  
  private final CheckCaptureModule module;

  private final Xr<ProcessingParameters> processingParameters;

  public CheckCaptureModule_GetProcessingParametersFactory(
      CheckCaptureModule module, 
      Xr<ProcessingParameters> processingParameters) {  
    this.module = module;
    this.processingParameters = processingParameters;
  }

  /**
   * Nothing is cached, so every call asks the Xr and the module again. The result goes to nul.aUx
   * with the null-return message.
   */
  @Override
  public ProcessingParameters get() {  
    return nul.aUx(module.getProcessingParameters(processingParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ProcessingParameters> create(
      CheckCaptureModule module, 
      Xr<ProcessingParameters> processingParameters) {  
    return new CheckCaptureModule_GetProcessingParametersFactory(module, processingParameters);
  }
}

package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies ExtractionParameters by passing the value from the stored Xr through
 * module.getExtractionParameters.
 */
public final class CheckCaptureModule_GetExtractionParametersFactory implements Uf<ExtractionParameters> {
  
  private final CheckCaptureModule module;

  private final Xr<ExtractionParameters> extractionParameters;

  public CheckCaptureModule_GetExtractionParametersFactory(
      CheckCaptureModule module, 
      Xr<ExtractionParameters> extractionParameters) {  
    this.module = module;
    this.extractionParameters = extractionParameters;
  }

  /**
   * Nothing is cached, so every call asks the Xr and the module again. The result goes to nul.aUx
   * together with the null-return message.
   */
  @Override
  public ExtractionParameters get() {  
    return nul.aUx(module.getExtractionParameters(extractionParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ExtractionParameters> create(
      CheckCaptureModule module, 
      Xr<ExtractionParameters> extractionParameters) {  
    return new CheckCaptureModule_GetExtractionParametersFactory(module, extractionParameters);
  }
}

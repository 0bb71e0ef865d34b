package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies LookAndFeelParameters by passing the value from the stored Xr through
 * module.getLookAndFeelParameters.
 */
public final class CheckCaptureModule_GetLookAndFeelParametersFactory implements Uf<LookAndFeelParameters> {
  
  private final CheckCaptureModule module;

  private final Xr<LookAndFeelParameters> lookAndFeelParameters;

  public CheckCaptureModule_GetLookAndFeelParametersFactory(
      CheckCaptureModule module, 
      Xr<LookAndFeelParameters> lookAndFeelParameters) {  
    this.module = module;
    this.lookAndFeelParameters = lookAndFeelParameters;
  }

  /**
   * Nothing is cached, so every call asks the Xr and the module again. The result goes to nul.aUx
   * with the null-return message.
   */
  @Override
  public LookAndFeelParameters get() {  
    return nul.aUx(module.getLookAndFeelParameters(lookAndFeelParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<LookAndFeelParameters> create(
      CheckCaptureModule module, 
      Xr<LookAndFeelParameters> lookAndFeelParameters) {  
    return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, lookAndFeelParameters);
  }
}

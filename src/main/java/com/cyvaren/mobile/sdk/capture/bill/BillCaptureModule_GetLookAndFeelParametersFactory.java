package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * The input and the output are both LookAndFeelParameters. The provided value always passes
 * through module.getLookAndFeelParameters before reaching callers.
 */
public final class BillCaptureModule_GetLookAndFeelParametersFactory implements Uf<LookAndFeelParameters> {
  private final BillCaptureModule module;

  private final Xr<LookAndFeelParameters> parametersProvider;

  public BillCaptureModule_GetLookAndFeelParametersFactory(BillCaptureModule module, Xr<LookAndFeelParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public LookAndFeelParameters get() {  
    // Nothing is cached here. Each get() fetches the parameters and calls the module again.
    return nul.aUx(module.getLookAndFeelParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<LookAndFeelParameters> create(BillCaptureModule module, Xr<LookAndFeelParameters> parametersProvider) {  
    return new BillCaptureModule_GetLookAndFeelParametersFactory(module, parametersProvider);
  }
}

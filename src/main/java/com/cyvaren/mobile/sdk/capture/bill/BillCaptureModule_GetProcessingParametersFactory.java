package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * The input and the output are both ProcessingParameters. The provided value always passes through
 * module.getProcessingParameters before reaching callers.
 */
public final class BillCaptureModule_GetProcessingParametersFactory implements Uf<ProcessingParameters> {
  private final BillCaptureModule module;

  private final Xr<ProcessingParameters> parametersProvider;

  public BillCaptureModule_GetProcessingParametersFactory(BillCaptureModule module, Xr<ProcessingParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ProcessingParameters get() {  
    // Nothing is cached here. Each get() fetches the parameters and calls the module again.
    return nul.aUx(module.getProcessingParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ProcessingParameters> create(BillCaptureModule module, Xr<ProcessingParameters> parametersProvider) {  
    return new BillCaptureModule_GetProcessingParametersFactory(module, parametersProvider);
  }
}

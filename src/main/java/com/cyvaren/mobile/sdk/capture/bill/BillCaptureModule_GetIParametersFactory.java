package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Exposes BillParameters as IParameters through module.getIParameters.
 */
public final class BillCaptureModule_GetIParametersFactory implements Uf<IParameters> {
  private final BillCaptureModule module;

  private final Xr<BillParameters> parametersProvider;

  public BillCaptureModule_GetIParametersFactory(BillCaptureModule module, Xr<BillParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public IParameters get() {  
    // Each get() fetches BillParameters again and passes them through the module. No instance is
    // kept here.
    return nul.aUx(module.getIParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IParameters> create(BillCaptureModule module, Xr<BillParameters> parametersProvider) {  
    return new BillCaptureModule_GetIParametersFactory(module, parametersProvider);
  }
}

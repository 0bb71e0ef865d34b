/*
 * Lets Dagger satisfy IParameters with bill parameters. Each get() call takes a BillParameters
 * from its provider and passes it to BillCaptureModule.getIParameters.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIParametersFactory implements Factory<IParameters> {
  private final BillCaptureModule module;

  private final Provider<BillParameters> parametersProvider;

  public BillCaptureModule_GetIParametersFactory(BillCaptureModule module, Provider<BillParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public IParameters get() {  
    // A null return from the module throws a NullPointerException with this message rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(module.getIParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IParameters> create(BillCaptureModule module, Provider<BillParameters> parametersProvider) {  
    return new BillCaptureModule_GetIParametersFactory(module, parametersProvider);
  }
}

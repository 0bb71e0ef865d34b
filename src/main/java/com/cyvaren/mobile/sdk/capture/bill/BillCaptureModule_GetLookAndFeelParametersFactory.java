/*
 * Supplies LookAndFeelParameters to Dagger. Each get() call reads a value from a provider of the
 * same type, passes it to BillCaptureModule.getLookAndFeelParameters, and returns the module's
 * result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetLookAndFeelParametersFactory implements Factory<LookAndFeelParameters> {
  private final BillCaptureModule module;

  private final Provider<LookAndFeelParameters> parametersProvider;

  public BillCaptureModule_GetLookAndFeelParametersFactory(BillCaptureModule module, Provider<LookAndFeelParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public LookAndFeelParameters get() {  
    // The incoming value and the returned value share a type, but the module method decides what
    // is returned. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getLookAndFeelParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LookAndFeelParameters> create(BillCaptureModule module, Provider<LookAndFeelParameters> parametersProvider) {  
    return new BillCaptureModule_GetLookAndFeelParametersFactory(module, parametersProvider);
  }
}

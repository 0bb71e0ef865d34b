/*
 * Supplies ProcessingParameters to Dagger. Each get() call reads a value from a provider of the
 * same type, passes it to BillCaptureModule.getProcessingParameters, and returns the module's
 * result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetProcessingParametersFactory implements Factory<ProcessingParameters> {
  private final BillCaptureModule module;

  private final Provider<ProcessingParameters> parametersProvider;

  public BillCaptureModule_GetProcessingParametersFactory(BillCaptureModule module, Provider<ProcessingParameters> parametersProvider) {  
    this.module = module;  
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ProcessingParameters get() {  
    // The incoming value and the returned value share a type, but the module method decides what
    // is returned. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getProcessingParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProcessingParameters> create(BillCaptureModule module, Provider<ProcessingParameters> parametersProvider) {  
    return new BillCaptureModule_GetProcessingParametersFactory(module, parametersProvider);
  }
}

/*
 * Supplies IParameters from module.getIParameters, fed with CheckParameters from the stored
 * Provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIParametersFactory implements Factory<IParameters> {
  
  private final CheckCaptureModule module;

  /**
   * Holds the concrete CheckParameters source, which the module turns into the IParameters
   * interface.
   */
  private final Provider<CheckParameters> checkParameters;

  /**
   * Nothing is checked here; a null argument fails on the first get.
   */
  public CheckCaptureModule_GetIParametersFactory(
      CheckCaptureModule module, 
      Provider<CheckParameters> checkParameters) {  
    this.module = module;
    this.checkParameters = checkParameters;
  }

  /**
   * The parameters are fetched on every call. The module's result goes to Preconditions.checkNotNull with the
   * null-return message.
   */
  @Override
  public IParameters get() {  
    // The Provider runs before the module method, and a null module result becomes a
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.getIParameters(checkParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IParameters> create(
      CheckCaptureModule module, 
      Provider<CheckParameters> checkParameters) {  
    return new CheckCaptureModule_GetIParametersFactory(module, checkParameters);
  }
}

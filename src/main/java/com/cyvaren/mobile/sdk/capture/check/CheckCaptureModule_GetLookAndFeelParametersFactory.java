package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies LookAndFeelParameters by passing the value from the stored Provider through
 * module.getLookAndFeelParameters.
 */
public final class CheckCaptureModule_GetLookAndFeelParametersFactory implements Factory<LookAndFeelParameters> {
  
  private final CheckCaptureModule module;

  private final Provider<LookAndFeelParameters> lookAndFeelParameters;

  public CheckCaptureModule_GetLookAndFeelParametersFactory(
      CheckCaptureModule module, 
      Provider<LookAndFeelParameters> lookAndFeelParameters) {  
    this.module = module;
    this.lookAndFeelParameters = lookAndFeelParameters;
  }

  /**
   * Nothing is cached, so every call asks the Provider and the module again. The result goes to Preconditions.checkNotNull
   * with the null-return message.
   */
  @Override
  public LookAndFeelParameters get() {  
    return Preconditions.checkNotNull(module.getLookAndFeelParameters(lookAndFeelParameters.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LookAndFeelParameters> create(
      CheckCaptureModule module, 
      Provider<LookAndFeelParameters> lookAndFeelParameters) {  
    return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, lookAndFeelParameters);
  }
}

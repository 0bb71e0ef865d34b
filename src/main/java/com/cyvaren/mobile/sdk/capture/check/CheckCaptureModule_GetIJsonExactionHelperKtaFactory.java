/*
 * Supplies an IJsonExactionHelper by passing a KtaJsonExactionHelper from the stored Provider
 * through module.getIJsonExactionHelperKta.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory implements Factory<IJsonExactionHelper> {
  
  private final CheckCaptureModule module;

  /**
   * The concrete helper type that the module receives and hands back as the interface.
   */
  private final Provider<KtaJsonExactionHelper> ktaHelper;

  /**
   * Keeps the module and Provider as given; nothing is called until get.
   */
  public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(
      CheckCaptureModule module, 
      Provider<KtaJsonExactionHelper> ktaHelper) {  
    this.module = module;
    this.ktaHelper = ktaHelper;
  }

  /**
   * Every call fetches the helper from the Provider and asks the module again. The result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public IJsonExactionHelper get() {  
    // A null result from the module becomes a NullPointerException carrying the message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(module.getIJsonExactionHelperKta(ktaHelper.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory interface.
   */
  public static Factory<IJsonExactionHelper> create(
      CheckCaptureModule module, 
      Provider<KtaJsonExactionHelper> ktaHelper) {  
    return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaHelper);
  }
}

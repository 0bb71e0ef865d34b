/*
 * Supplies the KTA JSON helper to Dagger under the IJsonExactionHelper interface. Each get() call
 * takes a KtaJsonExactionHelper from its provider and passes it through
 * BillCaptureModule.getIJsonExactionHelperKta.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIJsonExactionHelperKtaFactory implements Factory<IJsonExactionHelper> {
  private final BillCaptureModule module;

  private final Provider<KtaJsonExactionHelper> ktaHelperProvider;

  public BillCaptureModule_GetIJsonExactionHelperKtaFactory(BillCaptureModule module, Provider<KtaJsonExactionHelper> ktaHelperProvider) {  
    this.module = module;  
    this.ktaHelperProvider = ktaHelperProvider;
  }

  @Override
  public IJsonExactionHelper get() {  
    // The provider is consulted on each call. If the module method returns null, a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.getIJsonExactionHelperKta(ktaHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IJsonExactionHelper> create(BillCaptureModule module, Provider<KtaJsonExactionHelper> ktaHelperProvider) {  
    return new BillCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaHelperProvider);
  }
}

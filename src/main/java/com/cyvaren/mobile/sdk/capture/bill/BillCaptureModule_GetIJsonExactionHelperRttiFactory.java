/*
 * Supplies the RTTI JSON helper to Dagger under the IJsonExactionHelper interface. Each get() call
 * takes a RttiJsonExactionHelper from its provider and passes it through
 * BillCaptureModule.getIJsonExactionHelperRtti.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIJsonExactionHelperRttiFactory implements Factory<IJsonExactionHelper> {
  private final BillCaptureModule module;

  private final Provider<RttiJsonExactionHelper> rttiHelperProvider;

  public BillCaptureModule_GetIJsonExactionHelperRttiFactory(BillCaptureModule module, Provider<RttiJsonExactionHelper> rttiHelperProvider) {  
    this.module = module;  
    this.rttiHelperProvider = rttiHelperProvider;
  }

  @Override
  public IJsonExactionHelper get() {  
    // The provider is consulted on each call. If the module method returns null, a
    // NullPointerException with this message is thrown instead of the null being handed on.
    return Preconditions.checkNotNull(module.getIJsonExactionHelperRtti(rttiHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IJsonExactionHelper> create(BillCaptureModule module, Provider<RttiJsonExactionHelper> rttiHelperProvider) {  
    return new BillCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiHelperProvider);
  }
}

/*
 * Supplies the KTA server URI string from BillCaptureModule.getUriKta, which takes no inputs.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetUriKtaFactory implements Factory<String> {
  private final BillCaptureModule module;

  public BillCaptureModule_GetUriKtaFactory(BillCaptureModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    // A null URI from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(BillCaptureModule module) {  
    return new BillCaptureModule_GetUriKtaFactory(module);
  }
}

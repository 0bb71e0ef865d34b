/*
 * Supplies a String from module.getUriKta and takes no Provider inputs; each get asks the module
 * again and rejects a null result.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetUriKtaFactory implements Factory<String> {
  
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    // Preconditions.checkNotNull throws NullPointerException with this message when the value is
    // null.
    return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(CheckCaptureModule module) {  
    return new CheckCaptureModule_GetUriKtaFactory(module);
  }
}

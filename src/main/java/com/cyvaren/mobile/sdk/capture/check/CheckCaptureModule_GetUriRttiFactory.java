package com.cyvaren.mobile.sdk.capture.check;

import app.ui.Uf;
import app.ui.nul;

/**
 * Supplies the string from module.getUriRtti(). It has no input but the module, and the module is
 * asked on every call.
 */
public final class CheckCaptureModule_GetUriRttiFactory implements Uf<String> {
  
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return nul.aUx(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<String> create(CheckCaptureModule module) {  
    return new CheckCaptureModule_GetUriRttiFactory(module);
  }
}

package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Exposes an RttiJsonExactionHelper as IJsonExactionHelper through
 * module.getIJsonExactionHelperRtti.
 */
public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory implements Uf<IJsonExactionHelper> {
  
  private final CheckCaptureModule module;

  private final Xr<RttiJsonExactionHelper> rttiHelper;

  public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(
      CheckCaptureModule module, 
      Xr<RttiJsonExactionHelper> rttiHelper) {  
    this.module = module;
    this.rttiHelper = rttiHelper;
  }

  /**
   * Every call fetches the helper from the Xr and asks the module again. The result goes to
   * nul.aUx with the null-return message.
   */
  @Override
  public IJsonExactionHelper get() {  
    return nul.aUx(module.getIJsonExactionHelperRtti(rttiHelper.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IJsonExactionHelper> create(
      CheckCaptureModule module, 
      Xr<RttiJsonExactionHelper> rttiHelper) {  
    return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiHelper);
  }
}

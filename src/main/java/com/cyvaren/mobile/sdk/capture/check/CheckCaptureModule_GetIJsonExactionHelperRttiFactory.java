/*
 * Supplies an IJsonExactionHelper by passing a RttiJsonExactionHelper from the stored Provider
 * through module.getIJsonExactionHelperRtti.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory implements Factory<IJsonExactionHelper> {
  
  private final CheckCaptureModule module;

  /**
   * The concrete helper type that the module receives and hands back as the interface.
   */
  private final Provider<RttiJsonExactionHelper> rttiHelper;

  /**
   * Keeps the module and Provider as given; nothing is called until get.
   */
  public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(
      CheckCaptureModule module, 
      Provider<RttiJsonExactionHelper> rttiHelper) {  
    this.module = module;
    this.rttiHelper = rttiHelper;
  }

  /**
   * Every call fetches the helper from the Provider and asks the module again. The result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public IJsonExactionHelper get() {  
    // A null result from the module becomes a NullPointerException carrying the message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(module.getIJsonExactionHelperRtti(rttiHelper.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory interface.
   */
  public static Factory<IJsonExactionHelper> create(
      CheckCaptureModule module, 
      Provider<RttiJsonExactionHelper> rttiHelper) {  
    return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiHelper);
  }
}

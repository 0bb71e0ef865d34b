package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Exposes the nested RttiExceptionResponseDeserializer as IExceptionResponseDeserializer through
 * module.getIExceptionResponseDeserializerRtti.
 */
public final class CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements Uf<IExceptionResponseDeserializer> {
  
  private final CheckCaptureModule module;

  private final Xr<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer;

  public CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(
      CheckCaptureModule module, 
      Xr<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer) {  
    this.module = module;
    this.rttiDeserializer = rttiDeserializer;
  }

  /**
   * Every call fetches the deserializer from the Xr and asks the module again. The result goes to
   * nul.aUx with the null-return message.
   */
  @Override
  public IExceptionResponseDeserializer get() {  
    return nul.aUx(module.getIExceptionResponseDeserializerRtti(rttiDeserializer.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IExceptionResponseDeserializer> create(
      CheckCaptureModule module, 
      Xr<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer) {  
    return new CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiDeserializer);
  }
}

package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies the ICheckDeserializer from module.getICheckDeserializerRtti, using a Context and an
 * RttiCheckExtractor taken from the stored Xr values.
 */
public final class CheckCaptureModule_GetICheckDeserializerRttiFactory implements Uf<ICheckDeserializer> {
  
  private final CheckCaptureModule module;

  private final Xr<Context> context;

  private final Xr<RttiCheckExtractor> rttiExtractor;

  public CheckCaptureModule_GetICheckDeserializerRttiFactory(
      CheckCaptureModule module, 
      Xr<Context> context, 
      Xr<RttiCheckExtractor> rttiExtractor) {  
    this.module = module;
    this.context = context;
    this.rttiExtractor = rttiExtractor;
  }

  /**
   * Both inputs are fetched on every call, Context first, before the module is asked. The result
   * goes to nul.aUx with the null-return message.
   */
  @Override
  public ICheckDeserializer get() {  
    return nul.aUx(module.getICheckDeserializerRtti(context.get(), rttiExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ICheckDeserializer> create(
      CheckCaptureModule module, 
      Xr<Context> context, 
      Xr<RttiCheckExtractor> rttiExtractor) {  
    return new CheckCaptureModule_GetICheckDeserializerRttiFactory(module, context, rttiExtractor);
  }
}

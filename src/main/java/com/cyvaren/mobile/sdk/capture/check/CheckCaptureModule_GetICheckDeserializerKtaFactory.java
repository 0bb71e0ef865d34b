package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies the ICheckDeserializer from module.getICheckDeserializerKta, using a Context and an
 * extractor taken from the stored Xr values.
 */
public final class CheckCaptureModule_GetICheckDeserializerKtaFactory implements Uf<ICheckDeserializer> {
  
  private final CheckCaptureModule module;

  private final Xr<Context> context;

  private final Xr<RttiCheckExtractor> ktaExtractor;

  public CheckCaptureModule_GetICheckDeserializerKtaFactory(
      CheckCaptureModule module, 
      Xr<Context> context, 
      Xr<RttiCheckExtractor> ktaExtractor) {  
    this.module = module;
    this.context = context;
    this.ktaExtractor = ktaExtractor;
  }

  /**
   * Both inputs are fetched on every call, Context first, before the module is asked. The result
   * goes to nul.aUx with the null-return message.
   */
  @Override
  public ICheckDeserializer get() {  
    return nul.aUx(module.getICheckDeserializerKta(context.get(), ktaExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ICheckDeserializer> create(
      CheckCaptureModule module, 
      Xr<Context> context, 
      Xr<RttiCheckExtractor> ktaExtractor) {  
    return new CheckCaptureModule_GetICheckDeserializerKtaFactory(module, context, ktaExtractor);
  }
}

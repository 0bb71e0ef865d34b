package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the ICheckDeserializer from module.getICheckDeserializerKta, using a Context and an
 * extractor taken from the stored Provider values.
 */
public final class CheckCaptureModule_GetICheckDeserializerKtaFactory implements Factory<ICheckDeserializer> {
  
  private final CheckCaptureModule module;

  private final Provider<Context> context;

  private final Provider<RttiCheckExtractor> ktaExtractor;

  public CheckCaptureModule_GetICheckDeserializerKtaFactory(
      CheckCaptureModule module, 
      Provider<Context> context, 
      Provider<RttiCheckExtractor> ktaExtractor) {  
    this.module = module;
    this.context = context;
    this.ktaExtractor = ktaExtractor;
  }

  /**
   * Both inputs are fetched on every call, Context first, before the module is asked. The result
   * goes to Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public ICheckDeserializer get() {  
    return Preconditions.checkNotNull(module.getICheckDeserializerKta(context.get(), ktaExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICheckDeserializer> create(
      CheckCaptureModule module, 
      Provider<Context> context, 
      Provider<RttiCheckExtractor> ktaExtractor) {  
    return new CheckCaptureModule_GetICheckDeserializerKtaFactory(module, context, ktaExtractor);
  }
}

package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the ICheckDeserializer from module.getICheckDeserializerRtti, using a Context and an
 * RttiCheckExtractor taken from the stored Provider values.
 */
public final class CheckCaptureModule_GetICheckDeserializerRttiFactory implements Factory<ICheckDeserializer> {
  
  private final CheckCaptureModule module;

  private final Provider<Context> context;

  private final Provider<RttiCheckExtractor> rttiExtractor;

  public CheckCaptureModule_GetICheckDeserializerRttiFactory(
      CheckCaptureModule module, 
      Provider<Context> context, 
      Provider<RttiCheckExtractor> rttiExtractor) {  
    this.module = module;
    this.context = context;
    this.rttiExtractor = rttiExtractor;
  }

  /**
   * Both inputs are fetched on every call, Context first, before the module is asked. The result
   * goes to Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public ICheckDeserializer get() {  
    return Preconditions.checkNotNull(module.getICheckDeserializerRtti(context.get(), rttiExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICheckDeserializer> create(
      CheckCaptureModule module, 
      Provider<Context> context, 
      Provider<RttiCheckExtractor> rttiExtractor) {  
    return new CheckCaptureModule_GetICheckDeserializerRttiFactory(module, context, rttiExtractor);
  }
}

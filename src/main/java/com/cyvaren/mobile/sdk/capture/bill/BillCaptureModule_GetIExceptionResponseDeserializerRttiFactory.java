/*
 * Supplies the RTTI exception-response deserializer to Dagger. Each get() call takes a
 * RttiExceptionResponseDeserializer from its provider and passes it to
 * BillCaptureModule.getIExceptionResponseDeserializerRtti. The caller receives the result typed as
 * the IExceptionResponseDeserializer interface.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements Factory<IExceptionResponseDeserializer> {
  private final BillCaptureModule module;

  private final Provider<BillCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider;

  public BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory(BillCaptureModule module, Provider<BillCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {  
    this.module = module;  
    this.rttiDeserializerProvider = rttiDeserializerProvider;
  }

  @Override
  public IExceptionResponseDeserializer get() {  
    // The provider is read on every get(), and a null result from the module throws a
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(module.getIExceptionResponseDeserializerRtti(rttiDeserializerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExceptionResponseDeserializer> create(BillCaptureModule module, Provider<BillCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializerProvider) {  
    return new BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiDeserializerProvider);
  }
}

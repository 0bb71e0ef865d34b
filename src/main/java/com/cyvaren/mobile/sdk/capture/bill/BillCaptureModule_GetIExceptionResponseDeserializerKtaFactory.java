/*
 * Supplies the KTA exception-response deserializer to Dagger. Each get() call takes a
 * KtaExceptionResponseDeserializer from its provider and passes it to
 * BillCaptureModule.getIExceptionResponseDeserializerKta. The caller receives the result typed as
 * the IExceptionResponseDeserializer interface.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements Factory<IExceptionResponseDeserializer> {
  private final BillCaptureModule module;

  private final Provider<BillCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider;

  public BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory(BillCaptureModule module, Provider<BillCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {  
    this.module = module;  
    this.ktaDeserializerProvider = ktaDeserializerProvider;
  }

  @Override
  public IExceptionResponseDeserializer get() {  
    // The provider is read on every get(), and a null result from the module throws a
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(module.getIExceptionResponseDeserializerKta(ktaDeserializerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExceptionResponseDeserializer> create(BillCaptureModule module, Provider<BillCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializerProvider) {  
    return new BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaDeserializerProvider);
  }
}

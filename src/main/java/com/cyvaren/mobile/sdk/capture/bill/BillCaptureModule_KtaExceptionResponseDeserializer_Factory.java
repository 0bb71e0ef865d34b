/*
 * Single-instance enum factory for the KTA exception-response deserializer.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import dagger.internal.Factory;

public enum BillCaptureModule_KtaExceptionResponseDeserializer_Factory implements Factory<BillCaptureModule.KtaExceptionResponseDeserializer> {
  INSTANCE;

  @Override
  public BillCaptureModule.KtaExceptionResponseDeserializer get() {  
    // Each call builds a new deserializer with its no-argument constructor.
    return new BillCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static Factory<BillCaptureModule.KtaExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

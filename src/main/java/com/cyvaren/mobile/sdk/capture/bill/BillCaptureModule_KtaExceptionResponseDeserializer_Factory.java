package com.cyvaren.mobile.sdk.capture.bill;

import app.ui.Uf;

/**
 * The single enum constant serves as the factory. It needs no dependencies.
 */
public enum BillCaptureModule_KtaExceptionResponseDeserializer_Factory implements Uf<BillCaptureModule.KtaExceptionResponseDeserializer> {
  INSTANCE;

  @Override
  public BillCaptureModule.KtaExceptionResponseDeserializer get() {  
    // Builds a new deserializer on every call, even though create() always returns the same
    // factory.
    return new BillCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static Uf<BillCaptureModule.KtaExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

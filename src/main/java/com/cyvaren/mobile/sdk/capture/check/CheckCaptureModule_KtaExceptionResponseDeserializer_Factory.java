package com.cyvaren.mobile.sdk.capture.check;

import app.ui.Uf;

public enum CheckCaptureModule_KtaExceptionResponseDeserializer_Factory implements Uf<CheckCaptureModule.KtaExceptionResponseDeserializer> {
  /**
   * This is the one shared factory, and create() always returns it. Even so, get() builds a new
   * deserializer on every call.
   */
  INSTANCE;

  @Override
  public CheckCaptureModule.KtaExceptionResponseDeserializer get() {  
    return new CheckCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static Uf<CheckCaptureModule.KtaExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

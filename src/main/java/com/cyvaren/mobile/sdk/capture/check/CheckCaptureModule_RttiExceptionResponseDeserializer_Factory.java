package com.cyvaren.mobile.sdk.capture.check;

import app.ui.Uf;

public enum CheckCaptureModule_RttiExceptionResponseDeserializer_Factory implements Uf<CheckCaptureModule.RttiExceptionResponseDeserializer> {
  /**
   * This is the one shared factory, and create() always returns it. Even so, get() builds a new
   * deserializer on every call.
   */
  INSTANCE;

  @Override
  public CheckCaptureModule.RttiExceptionResponseDeserializer get() {  
    return new CheckCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static Uf<CheckCaptureModule.RttiExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

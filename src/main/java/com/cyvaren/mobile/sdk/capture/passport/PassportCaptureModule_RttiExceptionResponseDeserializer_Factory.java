package com.cyvaren.mobile.sdk.capture.passport;

import app.ui.Uf;

/**
 * The factory holds no state, so create() always returns the single INSTANCE constant.
 */
public enum PassportCaptureModule_RttiExceptionResponseDeserializer_Factory
    implements Uf<PassportCaptureModule.RttiExceptionResponseDeserializer> {
  INSTANCE;

  public static Uf<PassportCaptureModule.RttiExceptionResponseDeserializer> create() {
    return INSTANCE;
  }

  @Override
  public final PassportCaptureModule.RttiExceptionResponseDeserializer get() {
    return new PassportCaptureModule.RttiExceptionResponseDeserializer();
  }
}

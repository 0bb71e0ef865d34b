package com.cyvaren.mobile.sdk.capture.passport;

import app.ui.Uf;

/**
 * The factory holds no state, so create() always returns the single INSTANCE constant.
 */
public enum PassportCaptureModule_KtaExceptionResponseDeserializer_Factory
    implements Uf<PassportCaptureModule.KtaExceptionResponseDeserializer> {
  INSTANCE;

  public static Uf<PassportCaptureModule.KtaExceptionResponseDeserializer> create() {
    return INSTANCE;
  }

  @Override
  public final PassportCaptureModule.KtaExceptionResponseDeserializer get() {
    return new PassportCaptureModule.KtaExceptionResponseDeserializer();
  }
}

package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;

/**
 * The factory holds no state, so create() always returns the single INSTANCE constant.
 */
public enum PassportCaptureModule_RttiExceptionResponseDeserializer_Factory
    implements Factory<PassportCaptureModule.RttiExceptionResponseDeserializer> {
  INSTANCE;

  public static Factory<PassportCaptureModule.RttiExceptionResponseDeserializer> create() {
    return INSTANCE;
  }

  @Override
  public final PassportCaptureModule.RttiExceptionResponseDeserializer get() {
    return new PassportCaptureModule.RttiExceptionResponseDeserializer();
  }
}

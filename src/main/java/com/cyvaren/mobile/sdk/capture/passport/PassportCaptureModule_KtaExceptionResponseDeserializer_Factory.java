/*
 * The single enum constant is a stateless factory: create() hands back INSTANCE, yet get() builds
 * a new KtaExceptionResponseDeserializer with its no-argument constructor on every call.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;

public enum PassportCaptureModule_KtaExceptionResponseDeserializer_Factory
    implements Factory<PassportCaptureModule.KtaExceptionResponseDeserializer> {
  INSTANCE;

  public static Factory<PassportCaptureModule.KtaExceptionResponseDeserializer> create() {
    return INSTANCE;
  }

  @Override
  public final PassportCaptureModule.KtaExceptionResponseDeserializer get() {
    return new PassportCaptureModule.KtaExceptionResponseDeserializer();
  }
}

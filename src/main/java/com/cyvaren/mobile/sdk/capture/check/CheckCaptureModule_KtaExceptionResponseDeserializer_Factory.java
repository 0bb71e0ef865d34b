/*
 * Enum singleton factory with no inputs: create always returns INSTANCE, while each get builds a
 * new KtaExceptionResponseDeserializer.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

public enum CheckCaptureModule_KtaExceptionResponseDeserializer_Factory implements Factory<CheckCaptureModule.KtaExceptionResponseDeserializer> {
  INSTANCE;

  @Override
  public CheckCaptureModule.KtaExceptionResponseDeserializer get() {  
    // Nothing is cached, so two calls give two distinct objects.
    return new CheckCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static Factory<CheckCaptureModule.KtaExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

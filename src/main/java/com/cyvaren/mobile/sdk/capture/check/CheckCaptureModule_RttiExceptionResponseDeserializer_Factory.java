/*
 * Enum singleton factory with no inputs: create always returns INSTANCE, while each get builds a
 * new RttiExceptionResponseDeserializer.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

public enum CheckCaptureModule_RttiExceptionResponseDeserializer_Factory implements Factory<CheckCaptureModule.RttiExceptionResponseDeserializer> {
  INSTANCE;

  @Override
  public CheckCaptureModule.RttiExceptionResponseDeserializer get() {  
    // Nothing is cached, so two calls give two distinct objects.
    return new CheckCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static Factory<CheckCaptureModule.RttiExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

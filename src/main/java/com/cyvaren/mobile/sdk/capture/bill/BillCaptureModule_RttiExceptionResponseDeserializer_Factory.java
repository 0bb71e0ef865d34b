/*
 * Single-instance enum factory for the RTTI exception-response deserializer.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import dagger.internal.Factory;

public enum BillCaptureModule_RttiExceptionResponseDeserializer_Factory implements Factory<BillCaptureModule.RttiExceptionResponseDeserializer> {
  INSTANCE;

  @Override
  public BillCaptureModule.RttiExceptionResponseDeserializer get() {  
    // Each call builds a new deserializer with its no-argument constructor.
    return new BillCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static Factory<BillCaptureModule.RttiExceptionResponseDeserializer> create() {  
    return INSTANCE;
  }
}

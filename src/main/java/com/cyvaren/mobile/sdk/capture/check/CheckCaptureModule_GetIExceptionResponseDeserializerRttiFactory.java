/*
 * Supplies the exception response deserializer that the module builds from a
 * RttiExceptionResponseDeserializer. The Provider feeding it can be the enum factory for that
 * nested class, which makes a new object on each call.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements Factory<IExceptionResponseDeserializer> {
  
  private final CheckCaptureModule module;

  /**
   * Typed as the module's nested class, so
   * CheckCaptureModule_RttiExceptionResponseDeserializer_Factory fits here as the Provider.
   */
  private final Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer;

  /**
   * No argument is checked here; a null module or Provider only shows up when get runs.
   */
  public CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(
      CheckCaptureModule module, 
      Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer) {  
    this.module = module;
    this.rttiDeserializer = rttiDeserializer;
  }

  /**
   * Every call fetches the deserializer from the Provider and asks the module again. The result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public IExceptionResponseDeserializer get() {  
    return Preconditions.checkNotNull(module.getIExceptionResponseDeserializerRtti(rttiDeserializer.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExceptionResponseDeserializer> create(
      CheckCaptureModule module, 
      Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> rttiDeserializer) {  
    // Returns the same object the constructor would build, typed as the Factory interface.
    return new CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiDeserializer);
  }
}

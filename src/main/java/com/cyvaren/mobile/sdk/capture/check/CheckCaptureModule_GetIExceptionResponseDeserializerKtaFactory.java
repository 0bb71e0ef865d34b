/*
 * Supplies the exception response deserializer that the module builds from a
 * KtaExceptionResponseDeserializer. The Provider feeding it can be the enum factory for that
 * nested class, which makes a new object on each call.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements Factory<IExceptionResponseDeserializer> {
  
  private final CheckCaptureModule module;

  /**
   * Typed as the module's nested class, so
   * CheckCaptureModule_KtaExceptionResponseDeserializer_Factory fits here as the Provider.
   */
  private final Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializer;

  /**
   * No argument is checked here; a null module or Provider only shows up when get runs.
   */
  public CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
      CheckCaptureModule module, 
      Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializer) {  
    this.module = module;
    this.ktaDeserializer = ktaDeserializer;
  }

  /**
   * Every call fetches the deserializer from the Provider and asks the module again. The result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public IExceptionResponseDeserializer get() {  
    return Preconditions.checkNotNull(module.getIExceptionResponseDeserializerKta(ktaDeserializer.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExceptionResponseDeserializer> create(
      CheckCaptureModule module, 
      Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> ktaDeserializer) {  
    // Returns the same object the constructor would build, typed as the Factory interface.
    return new CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaDeserializer);
  }
}

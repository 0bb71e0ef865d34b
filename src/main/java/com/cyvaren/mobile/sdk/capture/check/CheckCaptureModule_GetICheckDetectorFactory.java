package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Exposes a CheckDetector as ICheckDetector through module.getICheckDetector.
 */
public final class CheckCaptureModule_GetICheckDetectorFactory implements Factory<ICheckDetector> {
  
  private final CheckCaptureModule module;

  private final Provider<CheckDetector> checkDetector;

  public CheckCaptureModule_GetICheckDetectorFactory(
      CheckCaptureModule module, 
      Provider<CheckDetector> checkDetector) {  
    this.module = module;
    this.checkDetector = checkDetector;
  }

  /**
   * The detector is fetched from the Provider on every call and nothing is kept. The module's result
   * goes to Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public ICheckDetector get() {  
    return Preconditions.checkNotNull(module.getICheckDetector(checkDetector.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICheckDetector> create(
      CheckCaptureModule module, 
      Provider<CheckDetector> checkDetector) {  
    return new CheckCaptureModule_GetICheckDetectorFactory(module, checkDetector);
  }
}

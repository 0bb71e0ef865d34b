/*
 * Supplies the check extraction server from module.getIExtractionServerRtti, given a
 * RttiCheckExtractor taken from the stored Provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIExtractionServerRttiFactory implements Factory<ICheckExtractionServer> {
  
  private final CheckCaptureModule module;

  private final Provider<RttiCheckExtractor> rttiExtractor;

  /**
   * Stores both references unchecked; nulls fail only inside get.
   */
  public CheckCaptureModule_GetIExtractionServerRttiFactory(
      CheckCaptureModule module, 
      Provider<RttiCheckExtractor> rttiExtractor) {  
    this.module = module;
    this.rttiExtractor = rttiExtractor;
  }

  /**
   * The extractor is fetched on every call and nothing is cached. The module's result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public ICheckExtractionServer get() {  
    // The extractor Provider is called before the module method, so an exception from the Provider
    // ends the call before the module is reached.
    return Preconditions.checkNotNull(module.getIExtractionServerRtti(rttiExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that wraps the constructor and returns the Factory type.
   */
  public static Factory<ICheckExtractionServer> create(
      CheckCaptureModule module, 
      Provider<RttiCheckExtractor> rttiExtractor) {  
    return new CheckCaptureModule_GetIExtractionServerRttiFactory(module, rttiExtractor);
  }
}

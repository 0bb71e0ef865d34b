/*
 * Supplies the check extraction server from module.getIExtractionServerKta, given a
 * KtaCheckExtractor taken from the stored Provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetIExtractionServerKtaFactory implements Factory<ICheckExtractionServer> {
  
  private final CheckCaptureModule module;

  private final Provider<KtaCheckExtractor> ktaExtractor;

  /**
   * Stores both references unchecked; nulls fail only inside get.
   */
  public CheckCaptureModule_GetIExtractionServerKtaFactory(
      CheckCaptureModule module, 
      Provider<KtaCheckExtractor> ktaExtractor) {  
    this.module = module;
    this.ktaExtractor = ktaExtractor;
  }

  /**
   * The extractor is fetched on every call and nothing is cached. The module's result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  @Override
  public ICheckExtractionServer get() {  
    // The extractor Provider is called before the module method, so an exception from the Provider
    // ends the call before the module is reached.
    return Preconditions.checkNotNull(module.getIExtractionServerKta(ktaExtractor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that wraps the constructor and returns the Factory type.
   */
  public static Factory<ICheckExtractionServer> create(
      CheckCaptureModule module, 
      Provider<KtaCheckExtractor> ktaExtractor) {  
    return new CheckCaptureModule_GetIExtractionServerKtaFactory(module, ktaExtractor);
  }
}

/*
 * Exposes the KTA bill extractor to Dagger as an IExtractionServer. Each get() call takes a
 * KtaBillExtractor from its provider, runs it through BillCaptureModule.getIExtractionServerKta,
 * and returns the result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIExtractionServerKtaFactory implements Factory<IExtractionServer> {
  private final BillCaptureModule module;

  private final Provider<KtaBillExtractor> ktaExtractorProvider;

  public BillCaptureModule_GetIExtractionServerKtaFactory(BillCaptureModule module, Provider<KtaBillExtractor> ktaExtractorProvider) {  
    this.module = module;  
    this.ktaExtractorProvider = ktaExtractorProvider;
  }

  @Override
  public IExtractionServer get() {  
    // A null result from the module throws a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(module.getIExtractionServerKta(ktaExtractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExtractionServer> create(BillCaptureModule module, Provider<KtaBillExtractor> ktaExtractorProvider) {  
    return new BillCaptureModule_GetIExtractionServerKtaFactory(module, ktaExtractorProvider);
  }
}

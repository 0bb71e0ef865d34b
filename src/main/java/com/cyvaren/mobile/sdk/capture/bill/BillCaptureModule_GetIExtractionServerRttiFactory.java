/*
 * Exposes the RTTI bill extractor to Dagger as an IExtractionServer. Each get() call takes a
 * RttiBillExtractor from its provider, runs it through BillCaptureModule.getIExtractionServerRtti,
 * and returns the result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIExtractionServerRttiFactory implements Factory<IExtractionServer> {
  private final BillCaptureModule module;

  private final Provider<RttiBillExtractor> rttiExtractorProvider;

  public BillCaptureModule_GetIExtractionServerRttiFactory(BillCaptureModule module, Provider<RttiBillExtractor> rttiExtractorProvider) {  
    this.module = module;  
    this.rttiExtractorProvider = rttiExtractorProvider;
  }

  @Override
  public IExtractionServer get() {  
    // A null result from the module throws a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(module.getIExtractionServerRtti(rttiExtractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExtractionServer> create(BillCaptureModule module, Provider<RttiBillExtractor> rttiExtractorProvider) {  
    return new BillCaptureModule_GetIExtractionServerRttiFactory(module, rttiExtractorProvider);
  }
}

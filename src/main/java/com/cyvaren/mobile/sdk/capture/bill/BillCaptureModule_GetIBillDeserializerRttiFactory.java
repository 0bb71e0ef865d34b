package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies the RTTI bill deserializer from module.getIBillDeserializerRtti. Nothing is cached
 * here, so every get() calls the module again.
 */
public final class BillCaptureModule_GetIBillDeserializerRttiFactory implements Uf<IBillDeserializer> {
  private final BillCaptureModule module;

  private final Xr<Context> contextProvider;

  private final Xr<RttiBillExtractor> rttiExtractorProvider;

  public BillCaptureModule_GetIBillDeserializerRttiFactory(BillCaptureModule module, Xr<Context> contextProvider, Xr<RttiBillExtractor> rttiExtractorProvider) {  
    this.module = module;  
    this.contextProvider = contextProvider;  
    this.rttiExtractorProvider = rttiExtractorProvider;
  }

  @Override
  public IBillDeserializer get() {  
    // Java evaluates arguments left to right. The Context is fetched first, then the extractor,
    // and both before the module method runs.
    return nul.aUx(module.getIBillDeserializerRtti(contextProvider.get(), rttiExtractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IBillDeserializer> create(BillCaptureModule module, Xr<Context> contextProvider, Xr<RttiBillExtractor> rttiExtractorProvider) {  
    return new BillCaptureModule_GetIBillDeserializerRttiFactory(module, contextProvider, rttiExtractorProvider);
  }
}

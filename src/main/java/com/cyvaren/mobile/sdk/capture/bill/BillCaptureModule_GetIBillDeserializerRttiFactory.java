/*
 * Supplies the RTTI bill deserializer to Dagger. Each get() call takes a Context and a
 * RttiBillExtractor from their providers, passes both to
 * BillCaptureModule.getIBillDeserializerRtti, and returns what the module builds.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BillCaptureModule_GetIBillDeserializerRttiFactory implements Factory<IBillDeserializer> {
  private final BillCaptureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RttiBillExtractor> rttiExtractorProvider;

  public BillCaptureModule_GetIBillDeserializerRttiFactory(BillCaptureModule module, Provider<Context> contextProvider, Provider<RttiBillExtractor> rttiExtractorProvider) {  
    this.module = module;  
    this.contextProvider = contextProvider;  
    this.rttiExtractorProvider = rttiExtractorProvider;
  }

  @Override
  public IBillDeserializer get() {  
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null deserializer never reaches an injection site.
    return Preconditions.checkNotNull(module.getIBillDeserializerRtti(contextProvider.get(), rttiExtractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBillDeserializer> create(BillCaptureModule module, Provider<Context> contextProvider, Provider<RttiBillExtractor> rttiExtractorProvider) {  
    return new BillCaptureModule_GetIBillDeserializerRttiFactory(module, contextProvider, rttiExtractorProvider);
  }
}

/*
 * Dagger factory that builds an IBillDeserializer by handing a Context and an RttiBillExtractor,
 * both taken from providers, to BillCaptureModule.getIBillDeserializerKta. The providers are
 * stored unused until get() is called, and create() is a static shortcut for the constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import app.ui.AppHelpers;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillCaptureModule_GetIBillDeserializerKtaFactory implements Factory<IBillDeserializer> {
    private final BillCaptureModule module;

    private final Provider<Context> context;

    private final Provider<RttiBillExtractor> billExtractor;

    public BillCaptureModule_GetIBillDeserializerKtaFactory(
            BillCaptureModule module,
            Provider<Context> context,
            Provider<RttiBillExtractor> billExtractor) {
        this.module = module;
        this.context = context;
        this.billExtractor = billExtractor;
    }

    @Override
    public final IBillDeserializer get() {
        // Each get() asks both providers again and calls the module once. The result passes
        // through AppHelpers.requireNonNull with a message saying that null may not be returned.
        return AppHelpers.requireNonNull(
                module.getIBillDeserializerKta(context.get(), billExtractor.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IBillDeserializer> create(
            BillCaptureModule module,
            Provider<Context> context,
            Provider<RttiBillExtractor> billExtractor) {
        return new BillCaptureModule_GetIBillDeserializerKtaFactory(module, context, billExtractor);
    }
}

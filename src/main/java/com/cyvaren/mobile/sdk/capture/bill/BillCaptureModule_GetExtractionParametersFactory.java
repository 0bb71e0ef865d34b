/*
 * Dagger factory for ExtractionParameters. Each get() pulls the current value from the incoming
 * provider and passes it through BillCaptureModule.getExtractionParameters, so the module's method
 * decides which value is handed out.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import app.ui.AppHelpers;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
    private final BillCaptureModule module;

    private final Provider<ExtractionParameters> extractionParameters;

    public BillCaptureModule_GetExtractionParametersFactory(
            BillCaptureModule module,
            Provider<ExtractionParameters> extractionParameters) {
        this.module = module;
        this.extractionParameters = extractionParameters;
    }

    @Override
    public final ExtractionParameters get() {
        // The module's result goes through AppHelpers.requireNonNull with a message stating that
        // this @Provides method may not return null.
        return AppHelpers.requireNonNull(
                module.getExtractionParameters(extractionParameters.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExtractionParameters> create(
            BillCaptureModule module,
            Provider<ExtractionParameters> extractionParameters) {
        return new BillCaptureModule_GetExtractionParametersFactory(module, extractionParameters);
    }
}

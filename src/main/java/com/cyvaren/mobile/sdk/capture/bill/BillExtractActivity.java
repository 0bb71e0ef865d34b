/*
 * Screen that runs bill extraction through an injected BillExtractor configured from the screen's
 * parameters.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

public class BillExtractActivity extends ExtractActivity<BillExtractorResponse> {
    @Inject
    BillExtractor extractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        // The parameters are set before setExtract hands over the extractor, because setParameters
        // is where the RTTI or KTA server and deserializers are chosen.
        extractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }
}

// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.CaptureModule;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * The ID extraction screen (IdParameters' screen): ExtractActivity with the ID extractor.
 */
public class IdExtractActivity extends ExtractActivity<ExtractorResponse<List<DataField>>> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        IdExtractor extractor = new IdExtractor();
        CaptureModule module = new CaptureModule();
        extractor.rttiServerUrl = module.getUriRtti();
        extractor.ktaServerUrl = module.getUriKta();
        extractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());
        setExtract(extractor);
    }
}

/*
 * Adapts the shared KTA extractor to passports. The constructor forwards both injected
 * dependencies to KtaExtractor, updateKTARequest writes the document type into the job's JSON
 * documents, and getProcessName returns a fixed process name.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.kmd.JobService;

import javax.inject.Inject;

/**
 * KTA extractor for passport details.
 */
public class KtaPassportExtractor extends KtaExtractor {
    /**
     * Key under which the document type value is written.
     */
    private static final String idTypeKey = "IDType";

    @Inject
    public KtaPassportExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory,
                                IImageToByteArray imageToByteArray) {
        super(sessionIdProviderFactory, imageToByteArray);
    }

    @Override
    public void updateKTARequest(JobService jobService) {
        // Each request built through this extractor is tagged as a passport.
        jobService.updateJsonDocuments(idTypeKey, "Passport");
    }

    @Override
    public String getProcessName() {
        return "CyvarenMobileID";
    }
}
